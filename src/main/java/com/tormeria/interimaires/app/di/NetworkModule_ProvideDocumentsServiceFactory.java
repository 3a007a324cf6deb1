/*
 * Supplies the DocumentsService to Dagger from a NetworkModule instance and three upstream
 * providers. get() resolves the ConfigurationManager, OkHttpClient and ObjectMapper and passes
 * them, with the module, to the static provideDocumentsService, which calls the module and rejects
 * a null service. The module is held directly, while the other inputs are held as providers and
 * resolved on every request.
 */
package com.tormeria.interimaires.app.di;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.tormeria.interimaires.app.configuration.ConfigurationManager;
import com.tormeria.interimaires.app.data.net.retrofit.DocumentsService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideDocumentsServiceFactory implements Provider<DocumentsService> {
  private final NetworkModule module;

  private final Provider<ConfigurationManager> configurationManagerProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<ObjectMapper> mapperProvider;

  public NetworkModule_ProvideDocumentsServiceFactory(NetworkModule module,
      Provider<ConfigurationManager> configurationManagerProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<ObjectMapper> mapperProvider) {
    this.module = module;
    this.configurationManagerProvider = configurationManagerProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public DocumentsService get() {
    // Java evaluates the arguments left to right, so the configuration manager is resolved before
    // the client and the mapper; if any of those providers throws, the module is never called.
    return provideDocumentsService(module, configurationManagerProvider.get(), okHttpClientProvider.get(), mapperProvider.get());
  }

  public static NetworkModule_ProvideDocumentsServiceFactory create(NetworkModule module,
      Provider<ConfigurationManager> configurationManagerProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<ObjectMapper> mapperProvider) {
    return new NetworkModule_ProvideDocumentsServiceFactory(module, configurationManagerProvider, okHttpClientProvider, mapperProvider);
  }

  public static DocumentsService provideDocumentsService(NetworkModule instance,
      ConfigurationManager configurationManager, OkHttpClient okHttpClient, ObjectMapper mapper) {
    return Preconditions.checkNotNullFromProvides(instance.provideDocumentsService(configurationManager, okHttpClient, mapper));
  }
}
