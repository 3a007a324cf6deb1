/*
 * Builds the HTTP stack for three Retrofit services. There is one OkHttpClient with logging and
 * timeouts and one Jackson ObjectMapper, and each service gets a Retrofit instance pointed at the
 * configured web services URL. No method carries a scope annotation, so Dagger calls each provider
 * again for every request. Each service therefore receives a freshly built client, mapper and
 * Retrofit instance. The configuration must already be loaded in ConfigurationManager before any
 * service is first requested.
 */
package com.tormeria.interimaires.app.di

import com.fasterxml.jackson.annotation.JsonAutoDetect
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.datatype.joda.JodaModule
import com.tormeria.interimaires.app.configuration.ConfigurationManager
import com.tormeria.interimaires.app.data.net.retrofit.DocumentsService
import com.tormeria.interimaires.app.data.net.retrofit.OffersService
import com.tormeria.interimaires.app.data.net.retrofit.UserService
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

@Module
class NetworkModule {
    /**
     * Provides the OkHttpClient with body logging and read/write timeouts.
     */
    @Provides
    fun provideOkHttpClient(): OkHttpClient {
        // Level.BODY logs request and response headers and full bodies for every call made through
        // this client.
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.BODY
        // A default client is created only to obtain a builder, which starts from that client's
        // settings.
        val builder = OkHttpClient()
        val okHttpClientBuilder = builder.newBuilder()
        okHttpClientBuilder.addInterceptor(logging)
        // Writes time out after 20 seconds and reads after 30; the connect timeout keeps OkHttp's
        // default.
        okHttpClientBuilder.writeTimeout(20, TimeUnit.SECONDS)
        okHttpClientBuilder.readTimeout(30, TimeUnit.SECONDS)
        return okHttpClientBuilder.build()
    }

    /**
     * Provides ObjectMapper for JSON Object outcome.
     */
    @Provides
    fun provideConfigurationMapper(): ObjectMapper {
        val mapper = ObjectMapper()
        // Unknown JSON properties are skipped instead of failing deserialization, so extra fields
        // from the server do not break parsing.
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
        // JodaModule lets Jackson read and write Joda-Time types.
        mapper.registerModule(JodaModule())
        val serializationConfig = mapper.serializationConfig
        // Visibility ANY lets Jackson detect fields of any visibility, private included, even
        // without getters or setters.
        val defaultVisibilityChecker = serializationConfig.defaultVisibilityChecker
                .withFieldVisibility(JsonAutoDetect.Visibility.ANY)
        mapper.setVisibility(defaultVisibilityChecker)
        return mapper
    }

    /**
     * Provides the offers API service implementation.
     *
     * @return the OffersService implementation.
     */
    @Provides
    fun provideOffersService(configurationManager: ConfigurationManager, okHttpClient: OkHttpClient, mapper: ObjectMapper): OffersService {
        val retrofitBuilder = Retrofit.Builder()
        retrofitBuilder.client(okHttpClient)
        retrofitBuilder.addConverterFactory(JacksonConverterFactory.create(mapper))
        // The !! throws NullPointerException if no configuration is loaded yet. Retrofit also
        // rejects a base URL whose path does not end with a slash.
        retrofitBuilder.baseUrl(configurationManager.configuration!!.webservicesURL)
        return retrofitBuilder.build().create(OffersService::class.java)
    }

    @Provides
    fun provideUserService(configurationManager: ConfigurationManager, okHttpClient: OkHttpClient, mapper: ObjectMapper): UserService {
        // Same assembly as provideOffersService; only the created interface differs.
        val retrofitBuilder = Retrofit.Builder()
        retrofitBuilder.client(okHttpClient)
        retrofitBuilder.addConverterFactory(JacksonConverterFactory.create(mapper))
        retrofitBuilder.baseUrl(configurationManager.configuration!!.webservicesURL)
        return retrofitBuilder.build().create(UserService::class.java)
    }

    @Provides
    fun provideDocumentsService(configurationManager: ConfigurationManager, okHttpClient: OkHttpClient, mapper: ObjectMapper): DocumentsService {
        // Same assembly again, this time creating the DocumentsService used by the remote CFN data
        // source.
        val retrofitBuilder = Retrofit.Builder()
        retrofitBuilder.client(okHttpClient)
        retrofitBuilder.addConverterFactory(JacksonConverterFactory.create(mapper))
        retrofitBuilder.baseUrl(configurationManager.configuration!!.webservicesURL)
        return retrofitBuilder.build().create(DocumentsService::class.java)
    }
}
