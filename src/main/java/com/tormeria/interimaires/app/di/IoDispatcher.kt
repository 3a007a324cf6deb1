package com.tormeria.interimaires.app.di

/**
 * Runtime retention keeps this qualifier visible through reflection as well as at compile time.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class IoDispatcher
