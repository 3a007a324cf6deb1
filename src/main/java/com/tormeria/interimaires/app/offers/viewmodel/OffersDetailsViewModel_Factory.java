/*
 * Supplies OffersDetailsViewModel instances as a javax.inject.Provider that needs two
 * repositories. get() queries both stored providers, offers first and then user, and passes the
 * results to newInstance, which calls the constructor, so each call builds a new view model.
 */
package com.tormeria.interimaires.app.offers.viewmodel;

import com.tormeria.interimaires.app.repository.OffersRepository;
import com.tormeria.interimaires.app.repository.UserRepository;

import javax.inject.Provider;

public final class OffersDetailsViewModel_Factory implements Provider<OffersDetailsViewModel> {
  private final Provider<OffersRepository> offersRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public OffersDetailsViewModel_Factory(Provider<OffersRepository> offersRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.offersRepositoryProvider = offersRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public OffersDetailsViewModel get() {
    return newInstance(offersRepositoryProvider.get(), userRepositoryProvider.get());
  }

  public static OffersDetailsViewModel_Factory create(
      Provider<OffersRepository> offersRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new OffersDetailsViewModel_Factory(offersRepositoryProvider, userRepositoryProvider);
  }

  /**
   * Argument order follows the view model constructor: offers repository first, then user
   * repository; swapping the providers in create would not compile, since the types differ.
   */
  public static OffersDetailsViewModel newInstance(OffersRepository offersRepository,
      UserRepository userRepository) {
    return new OffersDetailsViewModel(offersRepository, userRepository);
  }
}
