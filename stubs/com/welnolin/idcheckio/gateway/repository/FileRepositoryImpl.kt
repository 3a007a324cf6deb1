// Stand-in for the ID-capture SDK's folder and attachment repository.
package com.welnolin.idcheckio.gateway.repository

import com.welnolin.idcheckio.gateway.api.ApiExecutor
import com.welnolin.idcheckio.gateway.model.response.GatewayResponse
import com.welnolin.idcheckio.gateway.network.helper.ResultWrapper
import com.welnolin.idcheckio.gateway.network.helper.safeApiCall
import com.welnolin.idcheckio.sdk.bean.EnumLogLevel
import com.welnolin.idcheckio.sdk.service.log.LoggingService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal class FileRepositoryImpl(
    private val api: ApiExecutor,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : FileRepository {

    companion object {
        const val TAG = "FileRepositoryImpl"
    }

    override suspend fun createFolder(realm: String): ResultWrapper<GatewayResponse> {
        LoggingService.writeLog(TAG, "createFolder(realm = $realm)", EnumLogLevel.DEBUG)
        return dispatcher.safeApiCall { api.createFolder(realm) }
    }

    override suspend fun addAttachment(
        realm: String,
        folderUid: String,
        content: ByteArray,
        filename: String
    ): ResultWrapper<GatewayResponse> {
        LoggingService.writeLog(TAG, "addAttachment(realm = $realm, folderUid = $folderUid, filename = $filename)", EnumLogLevel.DEBUG)
        return dispatcher.safeApiCall { api.addAttachment(realm, folderUid, content, filename) }
    }
}
