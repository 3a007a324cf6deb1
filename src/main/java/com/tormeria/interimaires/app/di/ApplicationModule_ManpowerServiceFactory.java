/*
 * Adapts ApplicationModule.manpowerService to a Provider that also needs a ConfigurationManager.
 * Each get() first pulls the ConfigurationManager from its provider, then asks the module to build
 * the Retrofit service with it, and rejects a null result with NullPointerException. Nothing is
 * cached here, so every get() builds a fresh ObjectMapper, OkHttpClient and Retrofit instance.
 */
package com.tormeria.interimaires.app.di;

import com.tormeria.interimaires.app.configuration.ConfigurationManager;
import com.tormeria.interimaires.app.data.net.retrofit.ManpowerService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ManpowerServiceFactory implements Provider<ManpowerService> {
  private final ApplicationModule module;

  private final Provider<ConfigurationManager> configurationManagerProvider;

  public ApplicationModule_ManpowerServiceFactory(ApplicationModule module,
      Provider<ConfigurationManager> configurationManagerProvider) {
    this.module = module;
    this.configurationManagerProvider = configurationManagerProvider;
  }

  @Override
  public ManpowerService get() {
    return manpowerService(module, configurationManagerProvider.get());
  }

  public static ApplicationModule_ManpowerServiceFactory create(ApplicationModule module,
      Provider<ConfigurationManager> configurationManagerProvider) {
    return new ApplicationModule_ManpowerServiceFactory(module, configurationManagerProvider);
  }

  public static ManpowerService manpowerService(ApplicationModule instance,
      ConfigurationManager configurationManager) {
    return Preconditions.checkNotNullFromProvides(instance.manpowerService(configurationManager));
  }
}
