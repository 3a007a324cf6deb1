/*
 * Provider that builds a new MainViewModel on each get(), asking each of its two repository
 * providers for a value at that moment. create only wraps the given providers, and newInstance is
 * the plain constructor call that get delegates to.
 */
package com.tormeria.interimaires.app.container.viewmodel;

import com.tormeria.interimaires.app.repository.ManpowerRepository;
import com.tormeria.interimaires.app.repository.OffersPreferencesRepository;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Provider<MainViewModel> {
  private final Provider<ManpowerRepository> manpowerRepositoryProvider;

  private final Provider<OffersPreferencesRepository> offersPreferencesRepositoryProvider;

  public MainViewModel_Factory(
      Provider<ManpowerRepository> manpowerRepositoryProvider,
      Provider<OffersPreferencesRepository> offersPreferencesRepositoryProvider) {
    this.manpowerRepositoryProvider = manpowerRepositoryProvider;
    this.offersPreferencesRepositoryProvider = offersPreferencesRepositoryProvider;
  }

  @Override
  public MainViewModel get() {
    // Both providers are queried on every call, so any scoping of the repositories is decided by
    // those providers, not here.
    return newInstance(
        manpowerRepositoryProvider.get(), offersPreferencesRepositoryProvider.get());
  }

  public static MainViewModel_Factory create(
      Provider<ManpowerRepository> manpowerRepositoryProvider,
      Provider<OffersPreferencesRepository> offersPreferencesRepositoryProvider) {
    return new MainViewModel_Factory(manpowerRepositoryProvider, offersPreferencesRepositoryProvider);
  }

  public static MainViewModel newInstance(ManpowerRepository manpowerRepository, OffersPreferencesRepository offersPreferencesRepository) {
    return new MainViewModel(manpowerRepository, offersPreferencesRepository);
  }
}
