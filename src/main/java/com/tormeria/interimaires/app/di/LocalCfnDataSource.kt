package com.tormeria.interimaires.app.di

/**
 * Qualifier marking the local preferences source, distinct from the remote one of the same type.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class LocalCfnDataSource
