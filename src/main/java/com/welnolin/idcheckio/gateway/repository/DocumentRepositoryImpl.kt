/*
 * Wraps the gateway's document endpoints: create, check, update and starting eMRTD reading. Each
 * method writes a debug log line and then runs a single ApiExecutor call through
 * dispatcher.safeApiCall, which returns a ResultWrapper to the caller. Calls share no state, so
 * each one depends only on its own arguments. The dispatcher is Dispatchers.IO unless a caller
 * passes another one.
 */
package com.welnolin.idcheckio.gateway.repository

import com.welnolin.idcheckio.gateway.api.ApiExecutor
import com.welnolin.idcheckio.gateway.model.request.document.DocumentRequest
import com.welnolin.idcheckio.gateway.model.request.document.StartEmrtdRequest
import com.welnolin.idcheckio.gateway.model.request.document.UpdateDocumentRequest
import com.welnolin.idcheckio.gateway.model.response.DocumentResponse
import com.welnolin.idcheckio.gateway.model.response.GatewayResponse
import com.welnolin.idcheckio.gateway.network.helper.ResultWrapper
import com.welnolin.idcheckio.gateway.network.helper.safeApiCall
import com.welnolin.idcheckio.sdk.bean.EnumLogLevel
import com.welnolin.idcheckio.sdk.service.log.LoggingService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal class DocumentRepositoryImpl(
    private val api: ApiExecutor,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : DocumentRepository {

    companion object {
        const val TAG = "DocumentRepositoryImpl"
    }

    override suspend fun createDocument(
        realm: String,
        folderUid: String,
        documentRequest: DocumentRequest
    ): ResultWrapper<DocumentResponse> {
        // Only the document type from the request is logged, not the whole request body.
        LoggingService.writeLog(
            TAG,
            "createDocument(realm = $realm, folderUid = $folderUid, documentType = ${documentRequest.documentType})",
            EnumLogLevel.DEBUG
        )
        // ApiExecutor takes the request body first here, before realm and folderUid, unlike
        // startEmrtd.
        return dispatcher.safeApiCall { api.createDocument(documentRequest, realm, folderUid) }
    }

    override suspend fun checkDocument(
        realm: String,
        documentUid: String
    ): ResultWrapper<GatewayResponse> {
        LoggingService.writeLog(
            TAG,
            "checkDocument(realm = $realm, documentUid = $documentUid)",
            EnumLogLevel.DEBUG
        )
        // This call sends no request body; realm and documentUid select the document.
        return dispatcher.safeApiCall { api.checkDocument(realm, documentUid) }
    }

    override suspend fun updateDocument(
        realm: String,
        documentUid: String,
        updateDocumentRequest: UpdateDocumentRequest
    ): ResultWrapper<Unit> {
        // Only the nfcAuthorized flag from the update is logged.
        LoggingService.writeLog(
            TAG,
            "updateDocument(realm = $realm, documentUid = $documentUid, nfcAuthorized = ${updateDocumentRequest.nfcAuthorized})",
            EnumLogLevel.DEBUG
        )
        // The result carries Unit, so a caller only learns whether the update succeeded or failed.
        return dispatcher.safeApiCall {
            api.updateDocument(
                updateDocumentRequest,
                realm,
                documentUid
            )
        }
    }

    override suspend fun startEmrtd(
        realm: String,
        documentUid: String,
        startEmrtdRequest: StartEmrtdRequest
    ): ResultWrapper<GatewayResponse> {
        LoggingService.writeLog(
            TAG,
            "startEmrtd(realm = $realm, documentUid = $documentUid)",
            EnumLogLevel.DEBUG
        )
        // The request body goes last here, after realm and documentUid, unlike createDocument and
        // updateDocument.
        return dispatcher.safeApiCall { api.startEmrtd(realm, documentUid, startEmrtdRequest) }
    }
}
