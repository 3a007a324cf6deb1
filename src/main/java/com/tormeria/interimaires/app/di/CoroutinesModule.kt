/*
 * Supplies Dispatchers.IO under the IoDispatcher qualifier, so consumers request that dispatcher
 * by qualifier rather than by type alone.
 */
package com.tormeria.interimaires.app.di

import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

@Module
object CoroutinesModule {

    @Provides
    @IoDispatcher
    fun providesIODispatcher(): CoroutineDispatcher = Dispatchers.IO
}
