/*
 * Supplies OffersAlertsResultsViewModel instances as a javax.inject.Provider. get() fetches an
 * OffersRepository from the stored provider and hands it to newInstance, which calls the
 * constructor, so each call builds a separate view model.
 */
package com.tormeria.interimaires.app.offers.viewmodel;

import com.tormeria.interimaires.app.repository.OffersRepository;

import javax.inject.Provider;

public final class OffersAlertsResultsViewModel_Factory implements Provider<OffersAlertsResultsViewModel> {
  private final Provider<OffersRepository> offersRepositoryProvider;

  public OffersAlertsResultsViewModel_Factory(Provider<OffersRepository> offersRepositoryProvider) {
    this.offersRepositoryProvider = offersRepositoryProvider;
  }

  @Override
  public OffersAlertsResultsViewModel get() {
    // The repository is requested from the provider again on every call.
    return newInstance(offersRepositoryProvider.get());
  }

  public static OffersAlertsResultsViewModel_Factory create(
      Provider<OffersRepository> offersRepositoryProvider) {
    return new OffersAlertsResultsViewModel_Factory(offersRepositoryProvider);
  }

  public static OffersAlertsResultsViewModel newInstance(OffersRepository offersRepository) {
    return new OffersAlertsResultsViewModel(offersRepository);
  }
}
