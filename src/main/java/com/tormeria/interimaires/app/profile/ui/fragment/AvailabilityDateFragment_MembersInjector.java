/*
 * Fills the viewModelFactory field of an AvailabilityDateFragment. injectMembers asks the stored
 * provider for a ViewModelProvider.Factory and delegates to the static injectViewModelFactory,
 * which assigns it directly.
 */
package com.tormeria.interimaires.app.profile.ui.fragment;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AvailabilityDateFragment_MembersInjector implements MembersInjector<AvailabilityDateFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public AvailabilityDateFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<AvailabilityDateFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new AvailabilityDateFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AvailabilityDateFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(AvailabilityDateFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Direct field assignment means viewModelFactory must stay visible to this package; after
    // injection the fragment can read it.
    instance.viewModelFactory = viewModelFactory;
  }
}
