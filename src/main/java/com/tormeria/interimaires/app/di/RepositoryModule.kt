/*
 * Assembles the CFN preferences repository from the two qualified data sources and the IO
 * dispatcher, and exposes it only through the CfnPreferencesRepository interface.
 */
package com.tormeria.interimaires.app.di

import com.tormeria.interimaires.app.data.source.CfnPreferencesDataSource
import com.tormeria.interimaires.app.data.source.CfnPreferencesRepository
import com.tormeria.interimaires.app.data.source.DefaultCfnPreferencesRepository
import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CoroutineDispatcher

@Module
object RepositoryModule {

    /**
     * The qualifiers must match those on DataSourceModule's providers. Both source parameters
     * share one type, so swapping the qualifiers still compiles but hands the repository the wrong
     * sources.
     */
    @Provides
    fun provideCfnPreferencesRepository(@RemoteCfnDataSource remoteDataSource: CfnPreferencesDataSource,
                                        @LocalCfnDataSource localDataSource: CfnPreferencesDataSource,
                                        @IoDispatcher ioDispatcher: CoroutineDispatcher)
            : CfnPreferencesRepository {
        return DefaultCfnPreferencesRepository(remoteDataSource, localDataSource, ioDispatcher)
    }
}
