/*
 * Callbacks for a picked picture's URI and for a saved one, each with its type.
 */
package com.tormeria.interimaires.app.utils.storage

import android.net.Uri
import java.io.IOException

interface IOnPictureRetrieved {
    fun onPictureRetrieved(fileUri: Uri, type: PictureUtils.PictureType)

    @Throws(IOException::class)
    fun onPictureSaved(uri: Uri, type: PictureUtils.PictureType)
}
