/*
 * Qualifier selecting the CFN preferences data source built on DocumentsService.
 */
package com.tormeria.interimaires.app.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class RemoteCfnDataSource
