/*
 * Wraps ApplicationModule.restMapper() as a Provider. Each get() calls the module, which
 * constructs a new RestMapper, so two calls give two distinct objects. A null result would raise
 * NullPointerException in checkNotNullFromProvides.
 */
package com.tormeria.interimaires.app.di;

import com.tormeria.interimaires.app.data.net.RestMapper;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_RestMapperFactory implements Provider<RestMapper> {
  private final ApplicationModule module;

  public ApplicationModule_RestMapperFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public RestMapper get() {
    return restMapper(module);
  }

  public static ApplicationModule_RestMapperFactory create(ApplicationModule module) {
    return new ApplicationModule_RestMapperFactory(module);
  }

  public static RestMapper restMapper(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.restMapper());
  }
}
