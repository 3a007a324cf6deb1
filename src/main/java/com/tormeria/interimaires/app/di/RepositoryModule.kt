package com.tormeria.interimaires.app.di

import com.tormeria.interimaires.app.data.source.CfnPreferencesDataSource
import com.tormeria.interimaires.app.data.source.CfnPreferencesRepository
import com.tormeria.interimaires.app.data.source.DefaultCfnPreferencesRepository
import kotlinx.coroutines.CoroutineDispatcher

object RepositoryModule {

    /**
     * Both sources have the same type, so swapping the qualifiers would still compile but pass
     * remote and local in reverse.
     */
    fun provideCfnPreferencesRepository(@RemoteCfnDataSource remoteDataSource: CfnPreferencesDataSource,
                                        @LocalCfnDataSource localDataSource: CfnPreferencesDataSource,
                                        @IoDispatcher ioDispatcher: CoroutineDispatcher)
            : CfnPreferencesRepository {
        return DefaultCfnPreferencesRepository(remoteDataSource, localDataSource, ioDispatcher)
    }
}
