/*
 * Keeps the user's resume attachments and a loading flag as LiveData, and handles viewing,
 * uploading and deleting resumes. Viewing decodes an attachment's Base64 content into a cache file
 * and hands it to the resume handler, taking the PDF path only for a "pdf" extension. Uploads
 * start from a Uri given to ResumeUtils, which calls back into onResumeReadyToSend or
 * onResumeNotReadyToSend. After a successful upload or delete, getResumes(false) reloads the list
 * from the server and stores it back in the repository cache.
 */
package com.tormeria.interimaires.app.profile.viewModel

import android.net.Uri
import android.util.Base64

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.tormeria.interimaires.App
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.AbstractViewModel
import com.tormeria.interimaires.app.ManpowerCallback
import com.tormeria.interimaires.app.container.MainActivity
import com.tormeria.interimaires.app.profile.interfaces.IOnResumeReadyToSend
import com.tormeria.interimaires.app.profile.interfaces.IResumeHandler
import com.tormeria.interimaires.app.profile.model.AccountInformation
import com.tormeria.interimaires.app.profile.model.Resume
import com.tormeria.interimaires.app.profile.model.ResumeAttachment
import com.tormeria.interimaires.app.profile.model.ResumeInfo
import com.tormeria.interimaires.app.utils.storage.ResumeUtils
import com.tormeria.interimaires.app.utils.version.VersionUtils

import java.io.File

import retrofit2.Response

class ResumeViewModel(private val resumeHandler: IResumeHandler? = null) : AbstractViewModel(), IOnResumeReadyToSend {

    private val _resumeList = MutableLiveData<List<ResumeAttachment>>()
    val resumeList: LiveData<List<ResumeAttachment>> get() = _resumeList

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> get() = _loading

    companion object {
        /**
         * Status code that the upload failure path turns into the size-limit message; any other
         * status gets the generic sending error.
         */
        const val HTTP_FILE_TOO_BIG = 400
    }

    /**
     * The id is looked up only in the list currently held by resumeList, so getResumes must have
     * posted a list containing it first.
     */
    fun displayResume(id: Int) {
        // 1. get resume from id
        val resume = resumeList.value?.find { resume -> resume.id == id }

        // 2. extension from fileName
        val type = getTypeFromFileName(resume)

        // 3. display according to type
        if (type == "pdf") {
            displayAsPdf(resume)
        } else {
            displayAsRtfOrDoc(resume, type)
        }
    }

    /**
     * Takes the text after the last dot, e.g. "cv.final.docx" gives "docx"; a name with no dot
     * comes back whole.
     */
    private fun getTypeFromFileName(resume: ResumeAttachment?): String =
        resume?.fileName?.substringAfterLast(".")!!

    private fun displayAsPdf(resume: ResumeAttachment?) {
        // Each call creates a new uniquely named file such as resume123.pdf; if the handler or its
        // cacheDir is null, createTempFile falls back to the default temp directory.
        val file = decodeBase64(
            File.createTempFile(
                "resume",
                ".pdf",
                resumeHandler?.cacheDir
            ), resume
        )
        resumeHandler?.openPdf(file)
    }

    private fun displayAsRtfOrDoc(resume: ResumeAttachment?, extension: String) {
        val dir = File(resumeHandler?.cacheDir, "temp")
        if (!dir.exists()) dir.mkdir()
        // Non-PDF files use a fixed name per extension, so showing another "doc" resume overwrites
        // the previous resume.doc in the temp folder.
        val file = File(dir, "resume.$extension")
        decodeBase64(file, resume)
        resumeHandler?.openRtfOrDoc(file)
        // This only registers the folder for deletion at VM shutdown; the file inside is not
        // registered.
        dir.deleteOnExit()
    }

    /**
     * Decodes with Base64.DEFAULT and overwrites the file with the bytes, returning the same File
     * so callers can pass it straight on.
     */
    private fun decodeBase64(file: File, resume: ResumeAttachment?): File {
        val data: ByteArray = Base64.decode(resume!!.base64Content, Base64.DEFAULT)
        file.writeBytes(data)
        return file
    }

    fun handleFileToUploadUri(fileUri: Uri, resumeUtils: ResumeUtils) {
        // Passes this view model as the listener, so the result arrives in onResumeReadyToSend or
        // onResumeNotReadyToSend.
        resumeUtils.manageUri(fileUri, this)
    }


    override fun onResumeReadyToSend(resume: Resume, base64Size: Int) {
        // Bundles the resume with the device id, the constant 2, the app version code and the
        // Base64 size reported by ResumeUtils.
        val resumeInfo = ResumeInfo(
            resume,
            deviceIdManager.id(applicationContext),
            2,
            VersionUtils.getVersionCode(App.getContext()),
            base64Size
        )

        val callback = object : ManpowerCallback<Int> {
            override fun onSuccess(response: Response<Int>) {
                // The body is the new attachment's id; a null body skips the handler notification,
                // but the list is still reloaded.
                response.body()?.let { id ->
                    resumeHandler?.onCVFileSent(
                        ResumeAttachment(
                            id,
                            resumeInfo.resume
                        )
                    )
                }
                // false bypasses the cache so the new attachment shows up.
                getResumes(false)
            }

            override fun onFailure(t: Throwable, statusCode: Int, errorCode: String) {
                if (statusCode == HTTP_FILE_TOO_BIG) {
                    onError(t, errorCode, R.string.resume_max_size)
                } else {
                    onError(t, errorCode, R.string.cv_sending_error)
                }
            }
        }

        MainActivity.isUploadingCV = true
        repository.sendResume(resumeInfo, callback)
    }

    override fun onResumeNotReadyToSend(isBadFormat: Boolean) {
        if (isBadFormat) {
            resumeHandler?.onBadCVFormat()
        } else {
            // Failures other than a bad format carry no cause of their own, so an empty Throwable
            // is reported with the generic sending message.
            sendError(Throwable(), R.string.cv_sending_error)
        }
    }

    fun deleteResume(resumeId: Int) {
        // On success loading stays true until the reload posts false; on failure it is cleared
        // here.
        _loading.postValue(true)
        val callback = object : ManpowerCallback<Void> {
            override fun onSuccess(response: Response<Void>) {
                getResumes(false)
            }

            override fun onFailure(t: Throwable, statusCode: Int, errorCode: String) {
                onError(t, errorCode)
                _loading.postValue(false)
            }

        }
        repository.deleteResume(resumeId, callback)
    }

    fun getResumes(isCacheFirst: Boolean = true) {
        _loading.postValue(true)
        @Suppress("UNCHECKED_CAST")
        val resumeAttachments =
            repository.getListFromCache(ResumeAttachment::class.java) as? List<ResumeAttachment>
        // A cached list, even an empty one, skips the server; a cached value that is not a List
        // becomes null through as? and goes to the server instead.
        if (isCacheFirst && resumeAttachments != null) {
            _resumeList.postValue(resumeAttachments)
            _loading.postValue(false)
        } else {
            repository.getAccountInformation(getResumesCallback())
        }
    }

    private fun getResumesCallback() =
        object : ManpowerCallback<AccountInformation> {
            override fun onSuccess(response: Response<AccountInformation>) {
                // Caches both the account information and its attachments, with null attachments
                // treated as empty; a null body keeps the current list but still clears loading.
                response.body()?.let { information ->
                    repository.set(information)
                    updateList(information.attachments ?: emptyList())
                    _resumeList.postValue(information.attachments ?: emptyList())
                }
                _loading.postValue(false)
            }

            override fun onFailure(t: Throwable, statusCode: Int, errorCode: String) {
                onError(t, errorCode)
                _loading.postValue(false)
            }
        }

    /**
     * Stores under ResumeAttachment's class, the key getResumes reads back with getListFromCache.
     */
    fun updateList(resumes: List<ResumeAttachment>) =
        repository.set(any = resumes, type = ResumeAttachment::class.java)

}
