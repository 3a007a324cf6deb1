/*
 * Fills a BaseFragmentActivity's push manager, configuration manager and view-model factory:
 * injectMembers takes one value from each provider, in that order, and hands it to the matching
 * static setter, which assigns the field. Until this runs, reading any of the three lateinit
 * fields throws UninitializedPropertyAccessException, so the activity must not touch them before
 * injection.
 */
package com.tormeria.interimaires.app.container;

import androidx.lifecycle.ViewModelProvider;

import com.tormeria.interimaires.app.configuration.ConfigurationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the three lateinit fields of the activity; injectActivity runs it from onCreate.
 */
public final class BaseFragmentActivity_MembersInjector implements MembersInjector<BaseFragmentActivity> {
  /**
   * Each injectMembers call asks these providers again; an unscoped provider hands out a new
   * object every time.
   */
  private final Provider<PushManager> pushManagerProvider;

  private final Provider<ConfigurationManager> configurationManagerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public BaseFragmentActivity_MembersInjector(Provider<PushManager> pushManagerProvider,
      Provider<ConfigurationManager> configurationManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.pushManagerProvider = pushManagerProvider;
    this.configurationManagerProvider = configurationManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Same result as the constructor; create only fixes the declared type to MembersInjector.
   */
  public static MembersInjector<BaseFragmentActivity> create(
      Provider<PushManager> pushManagerProvider,
      Provider<ConfigurationManager> configurationManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new BaseFragmentActivity_MembersInjector(pushManagerProvider, configurationManagerProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BaseFragmentActivity instance) {
    injectPushManager(instance, pushManagerProvider.get());
    injectConfigurationManager(instance, configurationManagerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectPushManager(BaseFragmentActivity instance, PushManager pushManager) {
    instance.pushManager = pushManager;
  }

  public static void injectConfigurationManager(BaseFragmentActivity instance,
      ConfigurationManager configurationManager) {
    instance.configurationManager = configurationManager;
  }

  public static void injectViewModelFactory(BaseFragmentActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
