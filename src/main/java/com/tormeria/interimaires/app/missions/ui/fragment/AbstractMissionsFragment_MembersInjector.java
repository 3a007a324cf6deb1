/*
 * Puts a ViewModelProvider.Factory into the viewModelFactory field of an AbstractMissionsFragment.
 * injectMembers takes a value from the provider on every call and passes it to the static
 * injectViewModelFactory, which does the assignment.
 */
package com.tormeria.interimaires.app.missions.ui.fragment;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractMissionsFragment_MembersInjector implements MembersInjector<AbstractMissionsFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * Keeps the provider and does not read it here, so the factory is only fetched when
   * injectMembers runs.
   */
  public AbstractMissionsFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<AbstractMissionsFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new AbstractMissionsFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AbstractMissionsFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Static, so a caller that already has a factory can set the field directly without going
   * through the provider.
   */
  public static void injectViewModelFactory(AbstractMissionsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
