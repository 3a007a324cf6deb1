// Stand-in for the ID-capture SDK's Dagger network module: builds the gateway client and the repositories.
package com.welnolin.idcheckio.di

import android.content.Context
import com.welnolin.idcheckio.gateway.api.ApiExecutor
import com.welnolin.idcheckio.gateway.network.RetrofitClient
import com.welnolin.idcheckio.gateway.repository.AuthRepository
import com.welnolin.idcheckio.gateway.repository.AuthRepositoryImpl
import com.welnolin.idcheckio.gateway.repository.DocumentRepository
import com.welnolin.idcheckio.gateway.repository.DocumentRepositoryImpl
import com.welnolin.idcheckio.gateway.repository.FileRepository
import com.welnolin.idcheckio.gateway.repository.FileRepositoryImpl
import com.welnolin.idcheckio.gateway.repository.LivenessRepository
import com.welnolin.idcheckio.gateway.repository.LivenessRepositoryImpl
import com.welnolin.idcheckio.gateway.repository.TaskRepository
import com.welnolin.idcheckio.gateway.repository.TaskRepositoryImpl

class NetworkModule {
    fun provideRetrofitClient(context: Context): RetrofitClient = RetrofitClient(context)

    fun provideApiExecutor(retrofitClient: RetrofitClient): ApiExecutor =
        ApiExecutor(retrofitClient.api, retrofitClient.api)

    fun provideAuthRepository(mobileGatewayApi: ApiExecutor): AuthRepository = AuthRepositoryImpl(mobileGatewayApi)

    fun provideFileRepository(mobileGatewayApi: ApiExecutor): FileRepository = FileRepositoryImpl(mobileGatewayApi)

    fun provideDocumentRepository(mobileGatewayApi: ApiExecutor): DocumentRepository = DocumentRepositoryImpl(mobileGatewayApi)

    fun provideLivenessRepository(mobileGatewayApi: ApiExecutor): LivenessRepository = LivenessRepositoryImpl(mobileGatewayApi)

    fun provideTaskRepository(mobileGatewayApi: ApiExecutor): TaskRepository = TaskRepositoryImpl(mobileGatewayApi)
}
