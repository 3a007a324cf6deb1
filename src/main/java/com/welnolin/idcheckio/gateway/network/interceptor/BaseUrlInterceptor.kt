/*
 * Rewrites the host, and the port when one is given, of each outgoing OkHttp request to a gateway
 * host picked from the SDK environment. Until updateHost has run, host is null and requests keep
 * their own URL. The field is volatile, so a host set on one thread is seen by OkHttp's worker
 * threads.
 */
package com.welnolin.idcheckio.gateway.network.interceptor

import com.welnolin.idcheckio.sdk.bean.SdkEnvironmentInternal
import com.welnolin.idcheckio.sdk.component.Idcheckio
import okhttp3.Interceptor
import okhttp3.Response

internal object BaseUrlInterceptor : Interceptor {

    @Volatile
    private var host: String? = null

    override fun intercept(chain: Interceptor.Chain): Response {
        var req = chain.request()

        host?.let { newHost ->
            val urlBuilder = req.url.newBuilder()
            // A host may carry an explicit port ("host:port"), which HttpUrl.Builder.host() rejects
            val portSeparator = newHost.lastIndexOf(':')
            // lastIndexOf splits "gw:8448" into host "gw" and port 8448; a non-numeric part after
            // the colon makes toInt throw.
            if (portSeparator >= 0) {
                urlBuilder.host(newHost.substring(0, portSeparator))
                    .port(newHost.substring(portSeparator + 1).toInt())
            } else {
                urlBuilder.host(newHost)
            }
            req = req.newBuilder().url(urlBuilder.build()).build()
        }

        return chain.proceed(req)
    }

    fun updateHost() {
        // Any environment without its own branch gets the default gateway host.
        host = when (Idcheckio.environment) {
            SdkEnvironmentInternal.GALLAM -> "172.17.130.112:8448"
            SdkEnvironmentInternal.QUALIF -> "sdk-mobile-gateway.qualif.idvendor.example"
            SdkEnvironmentInternal.DEMO -> "sdk-mobile-gateway-test.idvendor.example"
            else -> "sdk-mobile-gateway.idvendor.example"
        }
    }
}
