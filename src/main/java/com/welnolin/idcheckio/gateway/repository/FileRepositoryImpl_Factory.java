/*
 * Supplies FileRepositoryImpl instances for dependency injection. Each get() resolves the
 * ApiExecutor first and the CoroutineDispatcher second from their providers and passes them to
 * newInstance, which always constructs a new repository. create() is the static way to build the
 * factory around both providers.
 */
package com.welnolin.idcheckio.gateway.repository;

import com.welnolin.idcheckio.gateway.api.ApiExecutor;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings("unchecked")
public final class FileRepositoryImpl_Factory implements Provider<FileRepositoryImpl> {
  private final Provider<ApiExecutor> apiProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public FileRepositoryImpl_Factory(Provider<ApiExecutor> apiProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.apiProvider = apiProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public FileRepositoryImpl get() {
    return newInstance(apiProvider.get(), dispatcherProvider.get());
  }

  public static FileRepositoryImpl_Factory create(Provider<ApiExecutor> apiProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new FileRepositoryImpl_Factory(apiProvider, dispatcherProvider);
  }

  /**
   * Constructs the repository from already resolved dependencies, without any provider lookup.
   */
  public static FileRepositoryImpl newInstance(ApiExecutor api, CoroutineDispatcher dispatcher) {
    return new FileRepositoryImpl(api, dispatcher);
  }
}
