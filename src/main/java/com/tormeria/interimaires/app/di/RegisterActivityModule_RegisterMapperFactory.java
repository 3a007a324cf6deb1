/*
 * Supplies RegisterMapper by calling registerMapper on the RegisterActivityModule given at
 * construction, and rejects null.
 */
package com.tormeria.interimaires.app.di;

import com.tormeria.interimaires.app.register.model.RegisterMapper;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RegisterActivityModule_RegisterMapperFactory implements Provider<RegisterMapper> {
  private final RegisterActivityModule module;

  public RegisterActivityModule_RegisterMapperFactory(RegisterActivityModule module) {
    this.module = module;
  }

  @Override
  public RegisterMapper get() {
    // The module method builds a new mapper on every call, so reuse of a single instance within an
    // activity must come from the PerActivity scope on the binding, not from this factory.
    return registerMapper(module);
  }

  public static RegisterActivityModule_RegisterMapperFactory create(RegisterActivityModule module) {
    return new RegisterActivityModule_RegisterMapperFactory(module);
  }

  public static RegisterMapper registerMapper(RegisterActivityModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.registerMapper());
  }
}
