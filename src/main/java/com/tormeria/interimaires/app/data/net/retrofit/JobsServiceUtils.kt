/*
 * Builds a JobsService client by plugging a lenient Jackson mapper and a body-logging OkHttp
 * client into Retrofit, rooted at the configured site URL. Each call creates a new mapper, client
 * and Retrofit instance. The configuration is read from GraphManager at call time, so a later
 * change to manpowerURL only affects services created afterwards.
 */
package com.tormeria.interimaires.app.data.net.retrofit

import com.fasterxml.jackson.annotation.JsonAutoDetect
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.tormeria.interimaires.app.di.GraphManager

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

class JobsServiceUtils {
    companion object {
        fun initJobsService(): JobsService {
            val mapper = ObjectMapper()
            // JSON fields that the model classes do not declare are ignored instead of making the
            // whole response fail.
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            // Jackson reads and writes fields of any visibility, including private ones, so models
            // do not need getters or setters.
            mapper.setVisibility(
                mapper
                    .serializationConfig
                    .defaultVisibilityChecker
                    .withFieldVisibility(JsonAutoDetect.Visibility.ANY)
            )
            val interceptor = HttpLoggingInterceptor()
            // BODY logs the headers and the full request and response bodies of every call.
            interceptor.level = HttpLoggingInterceptor.Level.BODY
            val httpClient = OkHttpClient.Builder()
            httpClient.addInterceptor(interceptor)
            val client = httpClient.build()
            val builder = Retrofit.Builder()
            builder.addConverterFactory(JacksonConverterFactory.create(mapper))
            // Retrofit requires the trailing slash; paths without a leading slash resolve under
            // ajax/ of the site (Remote Config manpowerURL).
            builder.baseUrl(GraphManager.applicationGraph.configurationManager().configuration.manpowerURL + "ajax/")
            builder.client(client)
            val retrofit = builder.build()
            return retrofit.create(
                JobsService::class.java
            )
        }
    }
}
