/*
 * Creates LoginManager instances for injection in two steps: newInstance calls the empty
 * constructor, then get() sets configurationManager through LoginManager_MembersInjector using the
 * held provider. A LoginManager made by newInstance alone has no configuration manager, which
 * showCgu needs.
 */
package com.tormeria.interimaires.app.login;

import com.tormeria.interimaires.app.configuration.ConfigurationManager;

import javax.inject.Provider;

public final class LoginManager_Factory implements Provider<LoginManager> {
  private final Provider<ConfigurationManager> configurationManagerProvider;

  public LoginManager_Factory(Provider<ConfigurationManager> configurationManagerProvider) {
    this.configurationManagerProvider = configurationManagerProvider;
  }

  @Override
  public LoginManager get() {
    LoginManager instance = newInstance();
    // Injection has to follow construction because configurationManager is a field, not a
    // constructor argument.
    LoginManager_MembersInjector.injectConfigurationManager(instance, configurationManagerProvider.get());
    return instance;
  }

  public static LoginManager_Factory create(
      Provider<ConfigurationManager> configurationManagerProvider) {
    return new LoginManager_Factory(configurationManagerProvider);
  }

  public static LoginManager newInstance() {
    return new LoginManager();
  }
}
