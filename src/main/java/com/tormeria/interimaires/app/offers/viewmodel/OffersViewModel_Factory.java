/*
 * Supplies OffersViewModel instances as a javax.inject.Provider built from two repositories. get()
 * asks the offers provider first and then the preferences provider, passes both to newInstance,
 * and newInstance calls the constructor, so each call returns a new view model.
 */
package com.tormeria.interimaires.app.offers.viewmodel;

import com.tormeria.interimaires.app.repository.OffersPreferencesRepository;
import com.tormeria.interimaires.app.repository.OffersRepository;

import javax.inject.Provider;

public final class OffersViewModel_Factory implements Provider<OffersViewModel> {
  private final Provider<OffersRepository> offersRepositoryProvider;

  private final Provider<OffersPreferencesRepository> offersPreferencesRepositoryProvider;

  public OffersViewModel_Factory(Provider<OffersRepository> offersRepositoryProvider,
      Provider<OffersPreferencesRepository> offersPreferencesRepositoryProvider) {
    this.offersRepositoryProvider = offersRepositoryProvider;
    this.offersPreferencesRepositoryProvider = offersPreferencesRepositoryProvider;
  }

  @Override
  public OffersViewModel get() {
    // Both providers are queried on every call, in argument order: offers repository, then
    // preferences repository.
    return newInstance(offersRepositoryProvider.get(), offersPreferencesRepositoryProvider.get());
  }

  public static OffersViewModel_Factory create(
      Provider<OffersRepository> offersRepositoryProvider,
      Provider<OffersPreferencesRepository> offersPreferencesRepositoryProvider) {
    return new OffersViewModel_Factory(offersRepositoryProvider, offersPreferencesRepositoryProvider);
  }

  public static OffersViewModel newInstance(OffersRepository offersRepository,
      OffersPreferencesRepository offersPreferencesRepository) {
    return new OffersViewModel(offersRepository, offersPreferencesRepository);
  }
}
