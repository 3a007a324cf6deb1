// Stand-in for the ID-capture SDK's CisHandler: runs each CIS gateway operation through its repository
// and reports the outcome to CIS.
package com.welnolin.idcheckio.sdk.component

import android.content.Context
import com.welnolin.idcheckio.gateway.model.CisStatus
import com.welnolin.idcheckio.gateway.model.request.document.DocumentRequest
import com.welnolin.idcheckio.gateway.model.request.document.EmrtdOptions
import com.welnolin.idcheckio.gateway.model.request.document.StartEmrtdRequest
import com.welnolin.idcheckio.gateway.model.request.document.UpdateDocumentRequest
import com.welnolin.idcheckio.gateway.network.helper.ResultWrapper
import com.welnolin.idcheckio.gateway.repository.RepositoryManager
import com.welnolin.idcheckio.sdk.R
import com.welnolin.idcheckio.sdk.interfaces.ErrorMsg
import com.welnolin.idcheckio.sdk.interfaces.IdcheckioError
import com.welnolin.idcheckio.sdk.interfaces.cis.CISEnum
import com.welnolin.idcheckio.sdk.utils.isNfcAvailable
import com.welnolin.idcheckio.sdk.utils.isNfcEnabled

internal object CisHandler {

    suspend fun createFolder(realm: String, repositoryManager: RepositoryManager, context: Context) =
        report(CISEnum.CREATE_FOLDER, repositoryManager.fileRepository.createFolder(realm), context)

    suspend fun addAttachment(realm: String, folderUid: String, content: ByteArray, filename: String, taskUid: String?,
                              repositoryManager: RepositoryManager, context: Context) =
        report(CISEnum.ADD_ATTACHMENT, repositoryManager.fileRepository.addAttachment(realm, folderUid, content, filename), context, taskUid)

    suspend fun createDocument(realm: String, folderUid: String, documentRequest: DocumentRequest,
                               repositoryManager: RepositoryManager, context: Context) =
        report(CISEnum.CREATE_DOCUMENT, repositoryManager.documentRepository.createDocument(realm, folderUid, documentRequest), context)

    suspend fun checkDocument(realm: String, documentUid: String, repositoryManager: RepositoryManager, context: Context) =
        report(CISEnum.CHECK_DOCUMENT, repositoryManager.documentRepository.checkDocument(realm, documentUid), context)

    suspend fun getTask(realm: String, taskUid: String, waitTime: Int, repositoryManager: RepositoryManager, context: Context) =
        report(CISEnum.GET_TASK, repositoryManager.taskRepository.getTask(realm, taskUid, waitTime), context)

    /** The request tells the gateway whether this device has NFC and whether it is switched on. */
    suspend fun startEmrtd(realm: String, documentUid: String, repositoryManager: RepositoryManager, context: Context) {
        val request = StartEmrtdRequest(EmrtdOptions(isNfcEnabled(context), isNfcAvailable(context)))
        report(CISEnum.START_EMRTD, repositoryManager.documentRepository.startEmrtd(realm, documentUid, request), context)
    }

    suspend fun updateDocument(realm: String, documentUid: String, updateDocumentRequest: UpdateDocumentRequest,
                               repositoryManager: RepositoryManager, context: Context) =
        report(CISEnum.UPDATE_DOCUMENT, repositoryManager.documentRepository.updateDocument(realm, documentUid, updateDocumentRequest), context)

    suspend fun startLiveness(realm: String, folderUid: String?, biometricConsent: Boolean, referenceDocumentUid: String,
                              repositoryManager: RepositoryManager, context: Context) =
        report(CISEnum.START_LIVENESS,
            repositoryManager.livenessRepository.startLiveness(realm, folderUid, biometricConsent, referenceDocumentUid), context)

    private fun report(operation: CISEnum, result: ResultWrapper<*>, context: Context, taskUid: String? = null) {
        when (result) {
            is ResultWrapper.Success -> CIS.onCisSuccess(operation, result.value, taskUid)
            is ResultWrapper.NetworkError -> CIS.onCisFailed(operation, ErrorMsg(IdcheckioError.NO_INTERNET_ACCESS, null,
                context.getString(R.string.idcheckio_sdk_error_no_internet_access)))
            is ResultWrapper.GenericError -> CIS.onCisFailed(operation, errorFromCode(result.code, context))
        }
    }

    private fun errorFromCode(code: Int?, context: Context): ErrorMsg = when (code) {
        CisStatus.TIMEOUT.errorCode ->
            ErrorMsg(IdcheckioError.TIMEOUT, null, context.getString(R.string.idcheckio_sdk_error_timeout))
        CisStatus.UNKNOWN_HOST.errorCode ->
            ErrorMsg(IdcheckioError.UNKNOWN_HOST, null, context.getString(R.string.idcheckio_sdk_error_unknown_host))
        CisStatus.NO_CONNECTION.errorCode ->
            ErrorMsg(IdcheckioError.NO_INTERNET_ACCESS, null, context.getString(R.string.idcheckio_sdk_error_no_internet_access))
        else -> ErrorMsg(IdcheckioError.ONLINE_ERROR, code, null)
    }
}
