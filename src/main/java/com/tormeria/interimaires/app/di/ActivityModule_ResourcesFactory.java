/*
 * Adapts ActivityModule.resources() to a Provider. Each get() calls the module again. A null from
 * the module raises NullPointerException in checkNotNullFromProvides instead of being injected.
 */
package com.tormeria.interimaires.app.di;

import android.content.res.Resources;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ResourcesFactory implements Provider<Resources> {
  private final ActivityModule module;

  public ActivityModule_ResourcesFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public Resources get() {
    return resources(module);
  }

  public static ActivityModule_ResourcesFactory create(ActivityModule module) {
    return new ActivityModule_ResourcesFactory(module);
  }

  /**
   * This static form gives the checked value without creating a factory object.
   */
  public static Resources resources(ActivityModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.resources());
  }
}
