/*
 * Supplies OffersRepository through javax.inject. Each get() takes one OffersService and one
 * GeocoderService from the two providers it holds and passes them, in that order, to newInstance,
 * so every call builds a new repository. create() makes the factory from the two providers, and
 * newInstance() builds a repository from services already in hand, so the order of the constructor
 * arguments is written in one place only.
 */
package com.tormeria.interimaires.app.repository;

import com.tormeria.interimaires.app.data.net.GeocoderService;
import com.tormeria.interimaires.app.data.net.retrofit.OffersService;

import javax.inject.Provider;

public final class OffersRepository_Factory implements Provider<OffersRepository> {
  private final Provider<OffersService> servicesProvider;

  private final Provider<GeocoderService> geocoderServiceProvider;

  public OffersRepository_Factory(Provider<OffersService> servicesProvider,
      Provider<GeocoderService> geocoderServiceProvider) {
    this.servicesProvider = servicesProvider;
    this.geocoderServiceProvider = geocoderServiceProvider;
  }

  @Override
  public OffersRepository get() {
    return newInstance(servicesProvider.get(), geocoderServiceProvider.get());
  }

  public static OffersRepository_Factory create(Provider<OffersService> servicesProvider,
      Provider<GeocoderService> geocoderServiceProvider) {
    return new OffersRepository_Factory(servicesProvider, geocoderServiceProvider);
  }

  public static OffersRepository newInstance(OffersService services,
      GeocoderService geocoderService) {
    return new OffersRepository(services, geocoderService);
  }
}
