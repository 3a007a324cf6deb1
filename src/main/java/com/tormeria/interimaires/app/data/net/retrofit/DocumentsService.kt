/*
 * Retrofit declarations for reading and replacing the associate's CFN preferences. Both calls send
 * the session token in the authToken header.
 */
package com.tormeria.interimaires.app.data.net.retrofit

import com.tormeria.interimaires.app.model.CfnPreferences

import java.util.HashMap

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT

interface DocumentsService {
    @GET("/associate/CFNPreferences")
    suspend fun getCfnPreferences(
        @Header("authToken") token: String
    ): Response<CfnPreferences>

    /**
     * The body is a free-form map that the converter serializes as JSON, and the reply is parsed
     * as CfnPreferences.
     */
    @PUT("/associate/CFNPreferences")
    suspend fun updateCfnPreferences(
        @Header("authToken") token: String,
        @Body content: HashMap<String, Any>
    ): Response<CfnPreferences>
}
