/*
 * Adds a Bearer Authorization header to each request that has no "No-Authentication" header. A
 * one-time token set by updateOneTimeToken takes priority over the standing token and is cleared
 * after one request.
 */
package com.welnolin.idcheckio.gateway.network.interceptor

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

internal object TokenAuthInterceptor : Interceptor {

    // Token for all requests
    var token: String = ""

    // Token for a single request, cleared once used
    var oneTimeToken: String? = null

    fun updateToken(token: String) {
        this.token = token
    }

    fun updateOneTimeToken(token: String) {
        oneTimeToken = token
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var request: Request = chain.request()

        // The lock makes reading and clearing the one-time token a single step, so two concurrent
        // requests cannot both use it.
        if (request.header("No-Authentication") == null) synchronized(this) {
            // The elvis operator only falls back on null, so a blank one-time token hides the
            // standing token.
            val bearerToken = oneTimeToken ?: token
            // When the chosen token is blank, no header is added and the one-time token is not
            // cleared.
            if (bearerToken.isNotBlank()) {
                val authToken = "Bearer $bearerToken"
                request = request.newBuilder()
                    .addHeader("Authorization", authToken)
                    .build()
                oneTimeToken = null
            }
        }

        return chain.proceed(request)
    }
}
