/*
 * Supplies LivenessRepositoryImpl instances for dependency injection. On every get() the
 * ApiExecutor and then the CoroutineDispatcher are taken from their providers and handed to
 * newInstance, so each call produces a separate repository object. create() wraps the two
 * providers in a new factory.
 */
package com.welnolin.idcheckio.gateway.repository;

import com.welnolin.idcheckio.gateway.api.ApiExecutor;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings("unchecked")
public final class LivenessRepositoryImpl_Factory implements Provider<LivenessRepositoryImpl> {
  private final Provider<ApiExecutor> apiProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public LivenessRepositoryImpl_Factory(Provider<ApiExecutor> apiProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.apiProvider = apiProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LivenessRepositoryImpl get() {
    return newInstance(apiProvider.get(), dispatcherProvider.get());
  }

  public static LivenessRepositoryImpl_Factory create(Provider<ApiExecutor> apiProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LivenessRepositoryImpl_Factory(apiProvider, dispatcherProvider);
  }

  /**
   * Builds the repository directly from dependencies the caller already holds, skipping the
   * providers.
   */
  public static LivenessRepositoryImpl newInstance(ApiExecutor api, CoroutineDispatcher dispatcher) {
    return new LivenessRepositoryImpl(api, dispatcher);
  }
}
