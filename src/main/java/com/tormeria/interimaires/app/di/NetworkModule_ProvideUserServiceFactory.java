/*
 * Supplies the UserService by passing a ConfigurationManager, OkHttpClient and ObjectMapper into
 * provideUserService on the NetworkModule instance given at construction. Each of the three is
 * resolved from its provider on every get(). The static method can also be called directly with
 * ready-made inputs, bypassing the providers, and in both paths a null result is rejected.
 */
package com.tormeria.interimaires.app.di;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.tormeria.interimaires.app.configuration.ConfigurationManager;
import com.tormeria.interimaires.app.data.net.retrofit.UserService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideUserServiceFactory implements Provider<UserService> {
  private final NetworkModule module;

  private final Provider<ConfigurationManager> configurationManagerProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<ObjectMapper> mapperProvider;

  public NetworkModule_ProvideUserServiceFactory(NetworkModule module,
      Provider<ConfigurationManager> configurationManagerProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<ObjectMapper> mapperProvider) {
    this.module = module;
    this.configurationManagerProvider = configurationManagerProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public UserService get() {
    // Each call yields a new UserService unless the module or the upstream providers reuse
    // objects.
    return provideUserService(module, configurationManagerProvider.get(), okHttpClientProvider.get(), mapperProvider.get());
  }

  /**
   * create() only wraps the arguments in a new factory; no provider is called until get() runs, so
   * the order in which the inputs become available does not matter here.
   */
  public static NetworkModule_ProvideUserServiceFactory create(NetworkModule module,
      Provider<ConfigurationManager> configurationManagerProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<ObjectMapper> mapperProvider) {
    return new NetworkModule_ProvideUserServiceFactory(module, configurationManagerProvider, okHttpClientProvider, mapperProvider);
  }

  public static UserService provideUserService(NetworkModule instance,
      ConfigurationManager configurationManager, OkHttpClient okHttpClient, ObjectMapper mapper) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserService(configurationManager, okHttpClient, mapper));
  }
}
