/*
 * Builds the two CFN preferences data sources, which share the CfnPreferencesDataSource type, and
 * tells them apart with the RemoteCfnDataSource and LocalCfnDataSource qualifiers.
 * RepositoryModule requests each source by its qualifier.
 */
package com.tormeria.interimaires.app.di

import com.tormeria.interimaires.app.data.db.dao.CfnPreferencesRoomDao
import com.tormeria.interimaires.app.data.net.retrofit.DocumentsService
import com.tormeria.interimaires.app.data.source.CfnPreferencesDataSource
import com.tormeria.interimaires.app.data.source.local.CfnPreferencesLocalDataSource
import com.tormeria.interimaires.app.data.source.remote.CfnPreferencesRemoteDataSource
import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CoroutineDispatcher

@Module
object DataSourceModule {

    @Provides
    @RemoteCfnDataSource
    fun provideCfnPreferencesRemoteDataSource(service: DocumentsService): CfnPreferencesDataSource {
        return CfnPreferencesRemoteDataSource(service)
    }

    @Provides
    @LocalCfnDataSource
    fun provideCfnPreferencesLocalDataSource(dao: CfnPreferencesRoomDao,
                                             @IoDispatcher ioDispatcher: CoroutineDispatcher): CfnPreferencesDataSource {
        return CfnPreferencesLocalDataSource(dao, ioDispatcher)
    }
}
