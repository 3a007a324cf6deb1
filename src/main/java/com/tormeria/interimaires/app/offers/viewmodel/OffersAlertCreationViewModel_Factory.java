/*
 * Supplies OffersAlertCreationViewModel instances through the javax.inject.Provider interface.
 * Each get() call asks the stored provider for an OffersRepository and passes it to newInstance,
 * which runs the view model constructor, so every call returns a new view model.
 */
package com.tormeria.interimaires.app.offers.viewmodel;

import com.tormeria.interimaires.app.repository.OffersRepository;

import javax.inject.Provider;

public final class OffersAlertCreationViewModel_Factory implements Provider<OffersAlertCreationViewModel> {
  private final Provider<OffersRepository> offersRepositoryProvider;

  public OffersAlertCreationViewModel_Factory(Provider<OffersRepository> offersRepositoryProvider) {
    this.offersRepositoryProvider = offersRepositoryProvider;
  }

  @Override
  public OffersAlertCreationViewModel get() {
    // Nothing is cached here; two get() calls yield two distinct view models.
    return newInstance(offersRepositoryProvider.get());
  }

  public static OffersAlertCreationViewModel_Factory create(
      Provider<OffersRepository> offersRepositoryProvider) {
    return new OffersAlertCreationViewModel_Factory(offersRepositoryProvider);
  }

  public static OffersAlertCreationViewModel newInstance(OffersRepository offersRepository) {
    return new OffersAlertCreationViewModel(offersRepository);
  }
}
