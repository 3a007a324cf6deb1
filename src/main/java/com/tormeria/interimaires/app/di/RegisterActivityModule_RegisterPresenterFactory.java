/*
 * Supplies RegisterPresenter by obtaining a RegisterPresenterImpl from its provider and passing it
 * through registerPresenter on the module, which returns that same object typed as the interface.
 * The static method then rejects a null result.
 */
package com.tormeria.interimaires.app.di;

import com.tormeria.interimaires.app.register.presenter.RegisterPresenter;
import com.tormeria.interimaires.app.register.presenter.RegisterPresenterImpl;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RegisterActivityModule_RegisterPresenterFactory implements Provider<RegisterPresenter> {
  private final RegisterActivityModule module;

  /**
   * Dagger must be able to build RegisterPresenterImpl itself, through an injectable constructor
   * or another binding, because this factory only receives it through a provider.
   */
  private final Provider<RegisterPresenterImpl> instanceProvider;

  public RegisterActivityModule_RegisterPresenterFactory(RegisterActivityModule module,
      Provider<RegisterPresenterImpl> instanceProvider) {
    this.module = module;
    this.instanceProvider = instanceProvider;
  }

  @Override
  public RegisterPresenter get() {
    return registerPresenter(module, instanceProvider.get());
  }

  public static RegisterActivityModule_RegisterPresenterFactory create(
      RegisterActivityModule module, Provider<RegisterPresenterImpl> instanceProvider) {
    return new RegisterActivityModule_RegisterPresenterFactory(module, instanceProvider);
  }

  public static RegisterPresenter registerPresenter(RegisterActivityModule instance,
      RegisterPresenterImpl concreteClass) {
    return Preconditions.checkNotNullFromProvides(instance.registerPresenter(concreteClass));
  }
}
