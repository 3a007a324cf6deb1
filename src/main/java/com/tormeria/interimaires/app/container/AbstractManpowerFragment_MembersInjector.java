/*
 * Fills an AbstractManpowerFragment's configuration manager and view-model factory: injectMembers
 * takes one value from each provider, the configuration manager first and then the factory, and
 * passes each to a static setter that assigns the field. The static setters also work on their
 * own, for code that already holds the values.
 */
package com.tormeria.interimaires.app.container;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.app.configuration.ConfigurationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Writes the fragment's fields directly. viewModelFactory is open, so a subclass that overrides
 * the property does not see the value set here.
 */
public final class AbstractManpowerFragment_MembersInjector<VB extends ViewBinding> implements MembersInjector<AbstractManpowerFragment<VB>> {
  /**
   * Providers are held rather than values, so every injectMembers call asks them again, and
   * whether it gets the same object depends on their scope.
   */
  private final Provider<ConfigurationManager> configurationManagerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public AbstractManpowerFragment_MembersInjector(
      Provider<ConfigurationManager> configurationManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.configurationManagerProvider = configurationManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Generic in VB only to type the fragment; the binding type plays no part in the injection.
   */
  public static <VB extends ViewBinding> MembersInjector<AbstractManpowerFragment<VB>> create(
      Provider<ConfigurationManager> configurationManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new AbstractManpowerFragment_MembersInjector<VB>(configurationManagerProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AbstractManpowerFragment<VB> instance) {
    injectConfigurationManager(instance, configurationManagerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static <VB extends ViewBinding> void injectConfigurationManager(
      AbstractManpowerFragment<VB> instance, ConfigurationManager configurationManager) {
    instance.configurationManager = configurationManager;
  }

  public static <VB extends ViewBinding> void injectViewModelFactory(
      AbstractManpowerFragment<VB> instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
