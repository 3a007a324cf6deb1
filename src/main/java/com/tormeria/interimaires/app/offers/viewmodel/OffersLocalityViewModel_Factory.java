/*
 * Supplies OffersLocalityViewModel instances as a javax.inject.Provider. get() pulls an
 * OffersRepository from the stored provider and hands it to newInstance, which calls the
 * constructor, so every call produces its own view model.
 */
package com.tormeria.interimaires.app.offers.viewmodel;

import com.tormeria.interimaires.app.repository.OffersRepository;

import javax.inject.Provider;

public final class OffersLocalityViewModel_Factory implements Provider<OffersLocalityViewModel> {
  private final Provider<OffersRepository> offersRepositoryProvider;

  public OffersLocalityViewModel_Factory(Provider<OffersRepository> offersRepositoryProvider) {
    this.offersRepositoryProvider = offersRepositoryProvider;
  }

  @Override
  public OffersLocalityViewModel get() {
    return newInstance(offersRepositoryProvider.get());
  }

  public static OffersLocalityViewModel_Factory create(
      Provider<OffersRepository> offersRepositoryProvider) {
    return new OffersLocalityViewModel_Factory(offersRepositoryProvider);
  }

  public static OffersLocalityViewModel newInstance(OffersRepository offersRepository) {
    return new OffersLocalityViewModel(offersRepository);
  }
}
