/*
 * Builds CfnPreferencesRemoteDataSource objects for the injector. Each get() pulls a
 * DocumentsService from the wrapped provider at that moment and passes it to newInstance. Nothing
 * is cached here, so any reuse of instances depends on the provider or the component.
 */
package com.tormeria.interimaires.app.data.source.remote;

import com.tormeria.interimaires.app.data.net.retrofit.DocumentsService;

import javax.inject.Provider;

public final class CfnPreferencesRemoteDataSource_Factory implements Provider<CfnPreferencesRemoteDataSource> {
  private final Provider<DocumentsService> documentsServiceProvider;

  public CfnPreferencesRemoteDataSource_Factory(
      Provider<DocumentsService> documentsServiceProvider) {
    this.documentsServiceProvider = documentsServiceProvider;
  }

  @Override
  public CfnPreferencesRemoteDataSource get() {
    return newInstance(documentsServiceProvider.get());
  }

  public static CfnPreferencesRemoteDataSource_Factory create(
      Provider<DocumentsService> documentsServiceProvider) {
    return new CfnPreferencesRemoteDataSource_Factory(documentsServiceProvider);
  }

  /**
   * This static path can also be used directly when a DocumentsService is already at hand and no
   * provider is involved.
   */
  public static CfnPreferencesRemoteDataSource newInstance(DocumentsService documentsService) {
    return new CfnPreferencesRemoteDataSource(documentsService);
  }
}
