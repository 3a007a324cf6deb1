/*
 * Supplies ApiExecutor objects to the component by fetching a RetrofitClient from its upstream
 * provider and passing it to NetworkModule.provideApiExecutor.
 */
package com.welnolin.idcheckio.di;

import com.welnolin.idcheckio.gateway.api.ApiExecutor;
import com.welnolin.idcheckio.gateway.network.RetrofitClient;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideApiExecutorFactory implements Provider<ApiExecutor> {
  private final NetworkModule module;

  private final Provider<RetrofitClient> retrofitClientProvider;

  public NetworkModule_ProvideApiExecutorFactory(
      NetworkModule module,
      Provider<RetrofitClient> retrofitClientProvider) {
    this.module = module;
    this.retrofitClientProvider = retrofitClientProvider;
  }

  @Override
  public ApiExecutor get() {
    // No caching happens here: each call fetches a RetrofitClient and calls the module again, and
    // the component gets one shared instance only by wrapping this factory in DoubleCheck.
    return provideApiExecutor(module, retrofitClientProvider.get());
  }

  public static NetworkModule_ProvideApiExecutorFactory create(NetworkModule module,
      Provider<RetrofitClient> retrofitClientProvider) {
    return new NetworkModule_ProvideApiExecutorFactory(module, retrofitClientProvider);
  }

  public static ApiExecutor provideApiExecutor(NetworkModule instance,
      RetrofitClient retrofitClient) {
    // A null from the module method becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideApiExecutor(retrofitClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
