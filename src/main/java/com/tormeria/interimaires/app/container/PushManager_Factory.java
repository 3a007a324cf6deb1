/*
 * Builds PushManager instances in two steps: the context goes through the constructor, then the
 * configuration manager is set through PushManager_MembersInjector. Both providers are asked again
 * on every get().
 */
package com.tormeria.interimaires.app.container;

import android.content.Context;

import com.tormeria.interimaires.app.configuration.ConfigurationManager;

import javax.inject.Provider;

/**
 * Each get() builds a new PushManager and then sets its configuration manager.
 */
public final class PushManager_Factory implements Provider<PushManager> {
  private final Provider<Context> contextProvider;

  private final Provider<ConfigurationManager> configurationManagerProvider;

  public PushManager_Factory(Provider<Context> contextProvider,
      Provider<ConfigurationManager> configurationManagerProvider) {
    this.contextProvider = contextProvider;
    this.configurationManagerProvider = configurationManagerProvider;
  }

  @Override
  public PushManager get() {
    // Construction and injection must both happen before use: configurationManager is lateinit, so
    // a manager taken straight from newInstance throws UninitializedPropertyAccessException once
    // callPushService reads it.
    PushManager instance = newInstance(contextProvider.get());
    PushManager_MembersInjector.injectConfigurationManager(instance, configurationManagerProvider.get());
    return instance;
  }

  /**
   * Only stores the providers; nothing is built until get() is called.
   */
  public static PushManager_Factory create(Provider<Context> contextProvider,
      Provider<ConfigurationManager> configurationManagerProvider) {
    return new PushManager_Factory(contextProvider, configurationManagerProvider);
  }

  /**
   * Builds the manager only; its configuration manager is still unset.
   */
  public static PushManager newInstance(Context context) {
    return new PushManager(context);
  }
}
