/*
 * Handles resume files: it reports a bad format, opens PDF or RTF/DOC files, and ends the upload
 * state once a file is sent.
 */
package com.tormeria.interimaires.app.profile.interfaces

import com.tormeria.interimaires.app.container.MainActivity
import com.tormeria.interimaires.app.profile.model.ResumeAttachment
import java.io.File

interface IResumeHandler {

    fun onBadCVFormat()
    val cacheDir: File
    val mainActivity: MainActivity?
    fun onCVFileSent(resumeAttachment: ResumeAttachment) {
        // With no main activity, the shared upload flag and the progress dialog stay untouched.
        mainActivity?.let { activity ->
            MainActivity.isUploadingCV = false
            activity.hideProgressDialog()
        }
    }
    fun openRtfOrDoc(file: File)
    fun openPdf(file: File)
}
