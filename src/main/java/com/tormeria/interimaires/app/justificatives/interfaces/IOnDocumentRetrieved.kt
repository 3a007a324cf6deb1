/*
 * Callback that receives a retrieved document either as a File or as a Uri, each with an
 * isLastDocument flag.
 */
package com.tormeria.interimaires.app.justificatives.interfaces

import android.net.Uri

import java.io.File

interface IOnDocumentRetrieved {
    fun onFilePathRetrieved(file: File, isLastDocument: Boolean)
    fun onFileUriRetrieved(fileUri: Uri, generateName: Boolean, isLastDocument: Boolean)
}
