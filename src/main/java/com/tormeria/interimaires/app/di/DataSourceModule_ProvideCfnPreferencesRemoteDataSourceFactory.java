/*
 * Supplies the remote CfnPreferencesDataSource to Dagger by taking a DocumentsService from its
 * provider and handing it to the shared DataSourceModule INSTANCE. get() resolves the dependency,
 * and the static method makes the call and rejects a null result.
 */
package com.tormeria.interimaires.app.di;

import com.tormeria.interimaires.app.data.net.retrofit.DocumentsService;
import com.tormeria.interimaires.app.data.source.CfnPreferencesDataSource;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideCfnPreferencesRemoteDataSourceFactory implements Provider<CfnPreferencesDataSource> {
  private final Provider<DocumentsService> serviceProvider;

  public DataSourceModule_ProvideCfnPreferencesRemoteDataSourceFactory(
      Provider<DocumentsService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public CfnPreferencesDataSource get() {
    // Nothing is cached here, so every get() asks serviceProvider again and builds a fresh data
    // source.
    return provideCfnPreferencesRemoteDataSource(serviceProvider.get());
  }

  public static DataSourceModule_ProvideCfnPreferencesRemoteDataSourceFactory create(
      Provider<DocumentsService> serviceProvider) {
    return new DataSourceModule_ProvideCfnPreferencesRemoteDataSourceFactory(serviceProvider);
  }

  public static CfnPreferencesDataSource provideCfnPreferencesRemoteDataSource(
      DocumentsService service) {
    return Preconditions.checkNotNullFromProvides(DataSourceModule.INSTANCE.provideCfnPreferencesRemoteDataSource(service));
  }
}
