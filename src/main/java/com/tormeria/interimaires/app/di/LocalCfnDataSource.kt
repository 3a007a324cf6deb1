/*
 * Qualifier selecting the Room-backed CFN preferences data source among same-typed bindings.
 */
package com.tormeria.interimaires.app.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class LocalCfnDataSource
