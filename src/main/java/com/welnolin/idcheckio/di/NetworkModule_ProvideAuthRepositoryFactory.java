/*
 * Adapts NetworkModule.provideAuthRepository into a Provider: get() obtains an ApiExecutor from
 * the injected provider and hands it to the module method.
 */
package com.welnolin.idcheckio.di;

import com.welnolin.idcheckio.gateway.api.ApiExecutor;
import com.welnolin.idcheckio.gateway.repository.AuthRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideAuthRepositoryFactory implements Provider<AuthRepository> {
  private final NetworkModule module;

  private final Provider<ApiExecutor> mobileGatewayApiProvider;

  public NetworkModule_ProvideAuthRepositoryFactory(
      NetworkModule module,
      Provider<ApiExecutor> mobileGatewayApiProvider) {
    this.module = module;
    this.mobileGatewayApiProvider = mobileGatewayApiProvider;
  }

  @Override
  public AuthRepository get() {
    // The ApiExecutor is requested on every call, so the upstream provider decides whether it is
    // shared; in the component, it is the cached one.
    return provideAuthRepository(module, mobileGatewayApiProvider.get());
  }

  public static NetworkModule_ProvideAuthRepositoryFactory create(NetworkModule module,
      Provider<ApiExecutor> mobileGatewayApiProvider) {
    return new NetworkModule_ProvideAuthRepositoryFactory(module, mobileGatewayApiProvider);
  }

  /**
   * Because this method is static, the same null-checked call works without a factory instance; a
   * null result throws NullPointerException.
   */
  public static AuthRepository provideAuthRepository(NetworkModule instance,
      ApiExecutor mobileGatewayApi) {
    return Preconditions.checkNotNull(instance.provideAuthRepository(mobileGatewayApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
