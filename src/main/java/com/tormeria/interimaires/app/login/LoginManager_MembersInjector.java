/*
 * Fills the injected configurationManager field on an already-built LoginManager. injectMembers
 * asks the provider for a ConfigurationManager on each call and delegates to the static
 * injectConfigurationManager, which LoginManager_Factory also calls directly right after
 * construction.
 */
package com.tormeria.interimaires.app.login;

import com.tormeria.interimaires.app.configuration.ConfigurationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginManager_MembersInjector implements MembersInjector<LoginManager> {
  private final Provider<ConfigurationManager> configurationManagerProvider;

  public LoginManager_MembersInjector(Provider<ConfigurationManager> configurationManagerProvider) {
    this.configurationManagerProvider = configurationManagerProvider;
  }

  public static MembersInjector<LoginManager> create(
      Provider<ConfigurationManager> configurationManagerProvider) {
    return new LoginManager_MembersInjector(configurationManagerProvider);
  }

  @Override
  public void injectMembers(LoginManager instance) {
    injectConfigurationManager(instance, configurationManagerProvider.get());
  }

  public static void injectConfigurationManager(LoginManager instance,
      ConfigurationManager configurationManager) {
    // Writes the package-private field directly, which works because this class shares
    // LoginManager's package; calling it again replaces the earlier value.
    instance.configurationManager = configurationManager;
  }
}
