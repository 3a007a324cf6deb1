// Stand-in for the ID-capture SDK's RetrofitClient: one OkHttp/Retrofit stack for the mobile gateway.
package com.welnolin.idcheckio.gateway.network

import android.content.Context
import com.welnolin.idcheckio.gateway.api.MobileGatewayApi
import com.welnolin.idcheckio.gateway.network.interceptor.BaseUrlInterceptor
import com.welnolin.idcheckio.gateway.network.interceptor.TokenAuthInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class RetrofitClient(context: Context) {

    /** BaseUrlInterceptor replaces this host with the one of the chosen environment. */
    private val client: OkHttpClient = OkHttpClient.Builder()
        .cache(null)
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .addInterceptor(BaseUrlInterceptor)
        .addInterceptor(TokenAuthInterceptor)
        .build()

    val api: MobileGatewayApi = Retrofit.Builder()
        .baseUrl("https://gateway.invalid/")
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(MobileGatewayApi::class.java)

    init {
        BaseUrlInterceptor.updateHost()
    }
}
