/*
 * Exchanges a client id and secret for a Keycloak access token. The call runs on the given
 * dispatcher, Dispatchers.IO by default, through safeApiCall, which returns a ResultWrapper to the
 * caller.
 */
package com.welnolin.idcheckio.gateway.repository

import com.welnolin.idcheckio.gateway.api.ApiExecutor
import com.welnolin.idcheckio.gateway.model.response.KeycloakTokenResponse
import com.welnolin.idcheckio.gateway.network.helper.ResultWrapper
import com.welnolin.idcheckio.gateway.network.helper.safeApiCall
import com.welnolin.idcheckio.sdk.bean.EnumLogLevel
import com.welnolin.idcheckio.sdk.service.log.LoggingService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal class AuthRepositoryImpl(
    private val api: ApiExecutor,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : AuthRepository {

    companion object {
        const val TAG = "AuthRepositoryImpl"
    }

    override suspend fun login(
        clientId: String,
        clientSecret: String
    ): ResultWrapper<KeycloakTokenResponse> {
        // Only the client id is logged; the secret stays out of the log.
        LoggingService.writeLog(TAG, "login(clientId = $clientId)", EnumLogLevel.DEBUG)
        // The api call runs inside safeApiCall on the dispatcher.
        return dispatcher.safeApiCall { api.getKeycloakAccessToken(clientId, clientSecret) }
    }
}
