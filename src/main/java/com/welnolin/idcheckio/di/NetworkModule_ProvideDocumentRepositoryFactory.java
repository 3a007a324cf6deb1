/*
 * Yields DocumentRepository objects by pulling an ApiExecutor from its provider and calling
 * NetworkModule.provideDocumentRepository with it.
 */
package com.welnolin.idcheckio.di;

import com.welnolin.idcheckio.gateway.api.ApiExecutor;
import com.welnolin.idcheckio.gateway.repository.DocumentRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideDocumentRepositoryFactory implements Provider<DocumentRepository> {
  private final NetworkModule module;

  private final Provider<ApiExecutor> mobileGatewayApiProvider;

  public NetworkModule_ProvideDocumentRepositoryFactory(
      NetworkModule module,
      Provider<ApiExecutor> mobileGatewayApiProvider) {
    // Both references are stored as given and neither is checked for null here, so a null module
    // or provider fails only when get() runs.
    this.module = module;
    this.mobileGatewayApiProvider = mobileGatewayApiProvider;
  }

  @Override
  public DocumentRepository get() {
    // Each call builds a fresh repository through the module; one-per-component sharing comes from
    // the DoubleCheck wrapper that the component adds.
    return provideDocumentRepository(module, mobileGatewayApiProvider.get());
  }

  public static NetworkModule_ProvideDocumentRepositoryFactory create(NetworkModule module,
      Provider<ApiExecutor> mobileGatewayApiProvider) {
    return new NetworkModule_ProvideDocumentRepositoryFactory(module, mobileGatewayApiProvider);
  }

  public static DocumentRepository provideDocumentRepository(NetworkModule instance,
      ApiExecutor mobileGatewayApi) {
    return Preconditions.checkNotNull(instance.provideDocumentRepository(mobileGatewayApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
