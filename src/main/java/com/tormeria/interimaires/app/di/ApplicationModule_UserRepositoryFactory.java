/*
 * Wraps ApplicationModule.userRepository() as a Provider. Each get() calls the module, which
 * returns ManpowerRepository.Companion.getInstance() typed as UserRepository; this is the same
 * accessor used for the ManpowerRepository binding. A null from it raises NullPointerException in
 * checkNotNullFromProvides.
 */
package com.tormeria.interimaires.app.di;

import com.tormeria.interimaires.app.core.repository.UserRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_UserRepositoryFactory implements Provider<UserRepository> {
  private final ApplicationModule module;

  public ApplicationModule_UserRepositoryFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public UserRepository get() {
    return userRepository(module);
  }

  public static ApplicationModule_UserRepositoryFactory create(ApplicationModule module) {
    return new ApplicationModule_UserRepositoryFactory(module);
  }

  public static UserRepository userRepository(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.userRepository());
  }
}
