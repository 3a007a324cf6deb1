/*
 * Builds a RegisterPresenterImpl from three providers: a view contract, a register mapper and a
 * user repository. The factory keeps only the providers, so each get call asks all three again
 * instead of reusing earlier results.
 */
package com.tormeria.interimaires.app.register.presenter;

import com.tormeria.interimaires.app.core.repository.UserRepository;
import com.tormeria.interimaires.app.register.model.RegisterMapper;
import com.tormeria.interimaires.app.register.ui.RegisterViewContract;

import javax.inject.Provider;

public final class RegisterPresenterImpl_Factory implements Provider<RegisterPresenterImpl> {
  private final Provider<RegisterViewContract> viewProvider;

  private final Provider<RegisterMapper> mapperProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public RegisterPresenterImpl_Factory(Provider<RegisterViewContract> viewProvider,
      Provider<RegisterMapper> mapperProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.mapperProvider = mapperProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public RegisterPresenterImpl get() {
    // The providers are queried in constructor-argument order: view, then mapper, then repository.
    return newInstance(viewProvider.get(), mapperProvider.get(), userRepositoryProvider.get());
  }

  public static RegisterPresenterImpl_Factory create(
      Provider<RegisterViewContract> viewProvider, Provider<RegisterMapper> mapperProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new RegisterPresenterImpl_Factory(viewProvider, mapperProvider, userRepositoryProvider);
  }

  /**
   * Static path that skips the providers, for callers that already hold the three dependencies.
   */
  public static RegisterPresenterImpl newInstance(RegisterViewContract view, RegisterMapper mapper,
      UserRepository userRepository) {
    return new RegisterPresenterImpl(view, mapper, userRepository);
  }
}
