package com.tormeria.interimaires.app.di

/**
 * Qualifier marking the remote preferences source, distinct from the local one of the same type.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class RemoteCfnDataSource
