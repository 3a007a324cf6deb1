/*
 * Qualifier marking the CoroutineDispatcher that CoroutinesModule binds to Dispatchers.IO.
 */
package com.tormeria.interimaires.app.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class IoDispatcher
