/*
 * Supplies the OffersService by combining a NetworkModule instance with a ConfigurationManager, an
 * OkHttpClient and an ObjectMapper taken from their providers. The module is fixed at
 * construction. The three inputs are fetched again from their providers each time get() runs and
 * then handed to provideOffersService, which delegates to the module.
 */
package com.tormeria.interimaires.app.di;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.tormeria.interimaires.app.configuration.ConfigurationManager;
import com.tormeria.interimaires.app.data.net.retrofit.OffersService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOffersServiceFactory implements Provider<OffersService> {
  private final NetworkModule module;

  /**
   * Held as a provider rather than a value, so the upstream binding's scoping decides whether each
   * request sees the same ConfigurationManager.
   */
  private final Provider<ConfigurationManager> configurationManagerProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<ObjectMapper> mapperProvider;

  public NetworkModule_ProvideOffersServiceFactory(NetworkModule module,
      Provider<ConfigurationManager> configurationManagerProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<ObjectMapper> mapperProvider) {
    this.module = module;
    this.configurationManagerProvider = configurationManagerProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public OffersService get() {
    return provideOffersService(module, configurationManagerProvider.get(), okHttpClientProvider.get(), mapperProvider.get());
  }

  public static NetworkModule_ProvideOffersServiceFactory create(NetworkModule module,
      Provider<ConfigurationManager> configurationManagerProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<ObjectMapper> mapperProvider) {
    return new NetworkModule_ProvideOffersServiceFactory(module, configurationManagerProvider, okHttpClientProvider, mapperProvider);
  }

  public static OffersService provideOffersService(NetworkModule instance,
      ConfigurationManager configurationManager, OkHttpClient okHttpClient, ObjectMapper mapper) {
    // A null OffersService from the module makes checkNotNullFromProvides throw a
    // NullPointerException, so callers of get() never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideOffersService(configurationManager, okHttpClient, mapper));
  }
}
