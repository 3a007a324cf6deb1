/*
 * Supplies OffersAlertsViewModel instances as a javax.inject.Provider. get() takes an
 * OffersRepository from the stored provider and passes it to newInstance, the single place the
 * constructor is called, so each call yields a new view model.
 */
package com.tormeria.interimaires.app.offers.viewmodel;

import com.tormeria.interimaires.app.repository.OffersRepository;

import javax.inject.Provider;

public final class OffersAlertsViewModel_Factory implements Provider<OffersAlertsViewModel> {
  private final Provider<OffersRepository> offersRepositoryProvider;

  public OffersAlertsViewModel_Factory(Provider<OffersRepository> offersRepositoryProvider) {
    this.offersRepositoryProvider = offersRepositoryProvider;
  }

  @Override
  public OffersAlertsViewModel get() {
    return newInstance(offersRepositoryProvider.get());
  }

  public static OffersAlertsViewModel_Factory create(
      Provider<OffersRepository> offersRepositoryProvider) {
    return new OffersAlertsViewModel_Factory(offersRepositoryProvider);
  }

  public static OffersAlertsViewModel newInstance(OffersRepository offersRepository) {
    return new OffersAlertsViewModel(offersRepository);
  }
}
