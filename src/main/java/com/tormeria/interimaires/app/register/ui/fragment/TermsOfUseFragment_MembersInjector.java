/*
 * Dagger members injector that assigns TermsOfUseFragment's configurationManager field from a
 * provider each time injectMembers runs. The field is set directly rather than through a setter,
 * so it must be visible to this package.
 */
package com.tormeria.interimaires.app.register.ui.fragment;

import com.tormeria.interimaires.app.configuration.ConfigurationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TermsOfUseFragment_MembersInjector implements MembersInjector<TermsOfUseFragment> {
  private final Provider<ConfigurationManager> configurationManagerProvider;

  public TermsOfUseFragment_MembersInjector(
      Provider<ConfigurationManager> configurationManagerProvider) {
    this.configurationManagerProvider = configurationManagerProvider;
  }

  public static MembersInjector<TermsOfUseFragment> create(
      Provider<ConfigurationManager> configurationManagerProvider) {
    return new TermsOfUseFragment_MembersInjector(configurationManagerProvider);
  }

  @Override
  public void injectMembers(TermsOfUseFragment instance) {
    // Each injection calls get() again; whether the same manager comes back depends on how the
    // component scopes this provider.
    injectConfigurationManager(instance, configurationManagerProvider.get());
  }

  public static void injectConfigurationManager(TermsOfUseFragment instance,
      ConfigurationManager configurationManager) {
    instance.configurationManager = configurationManager;
  }
}
