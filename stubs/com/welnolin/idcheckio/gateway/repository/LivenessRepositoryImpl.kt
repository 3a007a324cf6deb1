// Stand-in for the ID-capture SDK's liveness repository.
package com.welnolin.idcheckio.gateway.repository

import com.welnolin.idcheckio.gateway.api.ApiExecutor
import com.welnolin.idcheckio.gateway.model.response.GatewayResponse
import com.welnolin.idcheckio.gateway.network.helper.ResultWrapper
import com.welnolin.idcheckio.gateway.network.helper.safeApiCall
import com.welnolin.idcheckio.sdk.bean.EnumLogLevel
import com.welnolin.idcheckio.sdk.service.log.LoggingService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal class LivenessRepositoryImpl(
    private val api: ApiExecutor,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : LivenessRepository {

    companion object {
        const val TAG = "LivenessRepositoryImpl"
    }

    override suspend fun startLiveness(
        realm: String,
        folderUid: String?,
        biometricConsent: Boolean,
        referenceDocumentUid: String
    ): ResultWrapper<GatewayResponse> {
        LoggingService.writeLog(TAG, "startLiveness(realm = $realm, folderUid = $folderUid)", EnumLogLevel.DEBUG)
        return dispatcher.safeApiCall { api.startLiveness(realm, folderUid, biometricConsent, referenceDocumentUid) }
    }
}
