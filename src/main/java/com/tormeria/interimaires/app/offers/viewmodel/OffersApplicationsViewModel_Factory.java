/*
 * Supplies OffersApplicationsViewModel instances as a javax.inject.Provider. get() obtains an
 * OffersRepository from the provider held since construction and forwards it to newInstance, which
 * calls the constructor, producing a new view model per call.
 */
package com.tormeria.interimaires.app.offers.viewmodel;

import com.tormeria.interimaires.app.repository.OffersRepository;

import javax.inject.Provider;

public final class OffersApplicationsViewModel_Factory implements Provider<OffersApplicationsViewModel> {
  private final Provider<OffersRepository> offersRepositoryProvider;

  public OffersApplicationsViewModel_Factory(
      Provider<OffersRepository> offersRepositoryProvider) {
    this.offersRepositoryProvider = offersRepositoryProvider;
  }

  @Override
  public OffersApplicationsViewModel get() {
    // No caching: every call creates a separate view model.
    return newInstance(offersRepositoryProvider.get());
  }

  public static OffersApplicationsViewModel_Factory create(
      Provider<OffersRepository> offersRepositoryProvider) {
    return new OffersApplicationsViewModel_Factory(offersRepositoryProvider);
  }

  public static OffersApplicationsViewModel newInstance(OffersRepository offersRepository) {
    return new OffersApplicationsViewModel(offersRepository);
  }
}
