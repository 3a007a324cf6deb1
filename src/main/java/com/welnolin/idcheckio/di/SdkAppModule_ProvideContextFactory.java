/*
 * Exposes the Context held by an SdkAppModule as a Provider; it is the root of the component's
 * RetrofitClient and ApiExecutor chain.
 */
package com.welnolin.idcheckio.di;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SdkAppModule_ProvideContextFactory implements Provider<Context> {
  private final SdkAppModule module;

  public SdkAppModule_ProvideContextFactory(SdkAppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static SdkAppModule_ProvideContextFactory create(SdkAppModule module) {
    return new SdkAppModule_ProvideContextFactory(module);
  }

  public static Context provideContext(SdkAppModule instance) {
    // The module is asked on every call, and a null Context throws a NullPointerException with
    // this message.
    return Preconditions.checkNotNull(instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
