/*
 * Supplies the RegisterViewContract that was handed to RegisterActivityModule, reading it back
 * through registerViewContract and rejecting null.
 */
package com.tormeria.interimaires.app.di;

import com.tormeria.interimaires.app.register.ui.RegisterViewContract;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RegisterActivityModule_RegisterViewContractFactory implements Provider<RegisterViewContract> {
  private final RegisterActivityModule module;

  public RegisterActivityModule_RegisterViewContractFactory(RegisterActivityModule module) {
    this.module = module;
  }

  @Override
  public RegisterViewContract get() {
    // The module returns the same stored object each time, so every get() yields the contract
    // given when the module was built, and a module built with null fails here.
    return registerViewContract(module);
  }

  public static RegisterActivityModule_RegisterViewContractFactory create(
      RegisterActivityModule module) {
    return new RegisterActivityModule_RegisterViewContractFactory(module);
  }

  public static RegisterViewContract registerViewContract(RegisterActivityModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.registerViewContract());
  }
}
