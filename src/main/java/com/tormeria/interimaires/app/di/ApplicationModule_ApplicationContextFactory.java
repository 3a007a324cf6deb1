/*
 * Wraps ApplicationModule.applicationContext() as a Provider. Each get() asks the module, which
 * returns the Context stored at construction, and fails with NullPointerException if that Context
 * was null.
 */
package com.tormeria.interimaires.app.di;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ApplicationContextFactory implements Provider<Context> {
  private final ApplicationModule module;

  public ApplicationModule_ApplicationContextFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return applicationContext(module);
  }

  public static ApplicationModule_ApplicationContextFactory create(ApplicationModule module) {
    return new ApplicationModule_ApplicationContextFactory(module);
  }

  /**
   * This static form gives the checked value without creating a factory object.
   */
  public static Context applicationContext(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.applicationContext());
  }
}
