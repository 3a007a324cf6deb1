/*
 * Supplies DocumentRepositoryImpl instances for dependency injection. On each get() the
 * ApiExecutor and the CoroutineDispatcher are pulled from their providers, in that order, and
 * passed to newInstance, so every call yields a new repository object. create() wraps the two
 * providers in a factory.
 */
package com.welnolin.idcheckio.gateway.repository;

import com.welnolin.idcheckio.gateway.api.ApiExecutor;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings("unchecked")
public final class DocumentRepositoryImpl_Factory implements Provider<DocumentRepositoryImpl> {
  private final Provider<ApiExecutor> apiProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public DocumentRepositoryImpl_Factory(Provider<ApiExecutor> apiProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.apiProvider = apiProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public DocumentRepositoryImpl get() {
    return newInstance(apiProvider.get(), dispatcherProvider.get());
  }

  public static DocumentRepositoryImpl_Factory create(Provider<ApiExecutor> apiProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new DocumentRepositoryImpl_Factory(apiProvider, dispatcherProvider);
  }

  /**
   * Lets callers construct the repository from dependencies they already hold, bypassing the
   * providers.
   */
  public static DocumentRepositoryImpl newInstance(ApiExecutor api, CoroutineDispatcher dispatcher) {
    return new DocumentRepositoryImpl(api, dispatcher);
  }
}
