/*
 * Wraps ApplicationModule.manpowerRepository() as a Provider. Each get() calls the module, which
 * returns ManpowerRepository.Companion.getInstance(), and a null result stops with
 * NullPointerException in checkNotNullFromProvides. No caching happens here, so every get() calls
 * the module method again.
 */
package com.tormeria.interimaires.app.di;

import com.tormeria.interimaires.app.repository.ManpowerRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ManpowerRepositoryFactory implements Provider<ManpowerRepository> {
  private final ApplicationModule module;

  public ApplicationModule_ManpowerRepositoryFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public ManpowerRepository get() {
    return manpowerRepository(module);
  }

  public static ApplicationModule_ManpowerRepositoryFactory create(ApplicationModule module) {
    return new ApplicationModule_ManpowerRepositoryFactory(module);
  }

  public static ManpowerRepository manpowerRepository(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.manpowerRepository());
  }
}
