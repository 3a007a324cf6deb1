/*
 * Supplies TaskRepositoryImpl instances for dependency injection. Each get() resolves the
 * ApiExecutor and then the CoroutineDispatcher from their providers and passes them to
 * newInstance, which constructs a fresh repository on every call. create() is the static way to
 * wrap both providers in a factory.
 */
package com.welnolin.idcheckio.gateway.repository;

import com.welnolin.idcheckio.gateway.api.ApiExecutor;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings("unchecked")
public final class TaskRepositoryImpl_Factory implements Provider<TaskRepositoryImpl> {
  private final Provider<ApiExecutor> apiProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public TaskRepositoryImpl_Factory(Provider<ApiExecutor> apiProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.apiProvider = apiProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public TaskRepositoryImpl get() {
    return newInstance(apiProvider.get(), dispatcherProvider.get());
  }

  public static TaskRepositoryImpl_Factory create(Provider<ApiExecutor> apiProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new TaskRepositoryImpl_Factory(apiProvider, dispatcherProvider);
  }

  /**
   * Constructs the repository from already resolved dependencies, bypassing the providers.
   */
  public static TaskRepositoryImpl newInstance(ApiExecutor api, CoroutineDispatcher dispatcher) {
    return new TaskRepositoryImpl(api, dispatcher);
  }
}
