/*
 * Callback that hands a retrieved file Uri and ResumeUtils back.
 */
package com.tormeria.interimaires.app.container.interfaces

import android.net.Uri
import com.tormeria.interimaires.app.utils.storage.ResumeUtils

interface IOnFileUriRetrieved {

    fun onFileUriRetrieved(fileUri: Uri, resumeUtils: ResumeUtils)
}
