// Stand-in for the ID-capture SDK's AuthRepository: the gateway login.
package com.welnolin.idcheckio.gateway.repository

import com.welnolin.idcheckio.gateway.model.response.KeycloakTokenResponse
import com.welnolin.idcheckio.gateway.network.helper.ResultWrapper

interface AuthRepository {
    suspend fun login(clientId: String, clientSecret: String): ResultWrapper<KeycloakTokenResponse>
}
