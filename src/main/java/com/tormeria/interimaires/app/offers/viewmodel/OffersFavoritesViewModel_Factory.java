/*
 * Supplies OffersFavoritesViewModel instances as a javax.inject.Provider. get() requests an
 * OffersRepository from the stored provider and passes it to newInstance, which runs the
 * constructor, returning a new view model on each call.
 */
package com.tormeria.interimaires.app.offers.viewmodel;

import com.tormeria.interimaires.app.repository.OffersRepository;

import javax.inject.Provider;

public final class OffersFavoritesViewModel_Factory implements Provider<OffersFavoritesViewModel> {
  private final Provider<OffersRepository> offersRepositoryProvider;

  public OffersFavoritesViewModel_Factory(Provider<OffersRepository> offersRepositoryProvider) {
    this.offersRepositoryProvider = offersRepositoryProvider;
  }

  @Override
  public OffersFavoritesViewModel get() {
    return newInstance(offersRepositoryProvider.get());
  }

  public static OffersFavoritesViewModel_Factory create(
      Provider<OffersRepository> offersRepositoryProvider) {
    return new OffersFavoritesViewModel_Factory(offersRepositoryProvider);
  }

  public static OffersFavoritesViewModel newInstance(OffersRepository offersRepository) {
    return new OffersFavoritesViewModel(offersRepository);
  }
}
