/*
 * Provides RetrofitClient objects by taking a Context from its provider and passing it to
 * NetworkModule.provideRetrofitClient; it sits between the Context and ApiExecutor steps of the
 * component's chain.
 */
package com.welnolin.idcheckio.di;

import android.content.Context;

import com.welnolin.idcheckio.gateway.network.RetrofitClient;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideRetrofitClientFactory implements Provider<RetrofitClient> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideRetrofitClientFactory(
      NetworkModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public RetrofitClient get() {
    // The Context is fetched on each call, so a first call here also creates the Context if it is
    // not yet cached.
    return provideRetrofitClient(module, contextProvider.get());
  }

  public static NetworkModule_ProvideRetrofitClientFactory create(NetworkModule module,
      Provider<Context> contextProvider) {
    return new NetworkModule_ProvideRetrofitClientFactory(module, contextProvider);
  }

  public static RetrofitClient provideRetrofitClient(NetworkModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideRetrofitClient(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
