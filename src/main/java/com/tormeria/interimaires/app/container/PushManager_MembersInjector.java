/*
 * Sets PushManager's lateinit configuration manager, either from a provider through injectMembers
 * or from a value in hand through the static setter, which PushManager_Factory.get calls right
 * after construction.
 */
package com.tormeria.interimaires.app.container;

import com.tormeria.interimaires.app.configuration.ConfigurationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PushManager_MembersInjector implements MembersInjector<PushManager> {
  private final Provider<ConfigurationManager> configurationManagerProvider;

  public PushManager_MembersInjector(Provider<ConfigurationManager> configurationManagerProvider) {
    this.configurationManagerProvider = configurationManagerProvider;
  }

  public static MembersInjector<PushManager> create(
      Provider<ConfigurationManager> configurationManagerProvider) {
    return new PushManager_MembersInjector(configurationManagerProvider);
  }

  @Override
  public void injectMembers(PushManager instance) {
    // Takes a fresh value from the provider on each call; whether it is the same instance depends
    // on the provider's scope.
    injectConfigurationManager(instance, configurationManagerProvider.get());
  }

  public static void injectConfigurationManager(PushManager instance,
      ConfigurationManager configurationManager) {
    instance.configurationManager = configurationManager;
  }
}
