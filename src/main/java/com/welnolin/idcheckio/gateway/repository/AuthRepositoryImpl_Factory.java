/*
 * Supplies AuthRepositoryImpl instances for dependency injection. Each get() resolves the
 * ApiExecutor and then the CoroutineDispatcher from their providers and hands both to newInstance,
 * which constructs a fresh repository every time. create() is the static way to wrap the two
 * providers in a factory.
 */
package com.welnolin.idcheckio.gateway.repository;

import com.welnolin.idcheckio.gateway.api.ApiExecutor;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings("unchecked")
public final class AuthRepositoryImpl_Factory implements Provider<AuthRepositoryImpl> {
  private final Provider<ApiExecutor> apiProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public AuthRepositoryImpl_Factory(Provider<ApiExecutor> apiProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.apiProvider = apiProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public AuthRepositoryImpl get() {
    return newInstance(apiProvider.get(), dispatcherProvider.get());
  }

  public static AuthRepositoryImpl_Factory create(Provider<ApiExecutor> apiProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new AuthRepositoryImpl_Factory(apiProvider, dispatcherProvider);
  }

  /**
   * Builds the repository straight from already resolved dependencies, skipping the providers.
   */
  public static AuthRepositoryImpl newInstance(ApiExecutor api, CoroutineDispatcher dispatcher) {
    return new AuthRepositoryImpl(api, dispatcher);
  }
}
