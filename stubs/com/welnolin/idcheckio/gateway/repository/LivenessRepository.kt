// Stand-in for the ID-capture SDK's LivenessRepository: the gateway's liveness call.
package com.welnolin.idcheckio.gateway.repository

import com.welnolin.idcheckio.gateway.model.response.GatewayResponse
import com.welnolin.idcheckio.gateway.network.helper.ResultWrapper

interface LivenessRepository {
    suspend fun startLiveness(
        realm: String,
        folderUid: String?,
        biometricConsent: Boolean,
        referenceDocumentUid: String
    ): ResultWrapper<GatewayResponse>
}
