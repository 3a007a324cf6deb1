/*
 * Creates FileRepository objects on request, feeding the module's provideFileRepository an
 * ApiExecutor drawn from the upstream provider.
 */
package com.welnolin.idcheckio.di;

import com.welnolin.idcheckio.gateway.api.ApiExecutor;
import com.welnolin.idcheckio.gateway.repository.FileRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideFileRepositoryFactory implements Provider<FileRepository> {
  private final NetworkModule module;

  private final Provider<ApiExecutor> mobileGatewayApiProvider;

  public NetworkModule_ProvideFileRepositoryFactory(
      NetworkModule module,
      Provider<ApiExecutor> mobileGatewayApiProvider) {
    this.module = module;
    this.mobileGatewayApiProvider = mobileGatewayApiProvider;
  }

  @Override
  public FileRepository get() {
    // The ApiExecutor is fetched before the module call, so any failure while building it surfaces
    // here, before a repository exists.
    return provideFileRepository(module, mobileGatewayApiProvider.get());
  }

  public static NetworkModule_ProvideFileRepositoryFactory create(NetworkModule module,
      Provider<ApiExecutor> mobileGatewayApiProvider) {
    return new NetworkModule_ProvideFileRepositoryFactory(module, mobileGatewayApiProvider);
  }

  /**
   * Rejects a null return from the module with a NullPointerException instead of passing it on to
   * injected fields.
   */
  public static FileRepository provideFileRepository(NetworkModule instance,
      ApiExecutor mobileGatewayApi) {
    return Preconditions.checkNotNull(instance.provideFileRepository(mobileGatewayApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
