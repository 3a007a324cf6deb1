/*
 * Turns NetworkModule.provideLivenessRepository into a Provider, so the component can build a
 * LivenessRepository lazily from an ApiExecutor provider.
 */
package com.welnolin.idcheckio.di;

import com.welnolin.idcheckio.gateway.api.ApiExecutor;
import com.welnolin.idcheckio.gateway.repository.LivenessRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideLivenessRepositoryFactory implements Provider<LivenessRepository> {
  private final NetworkModule module;

  private final Provider<ApiExecutor> mobileGatewayApiProvider;

  public NetworkModule_ProvideLivenessRepositoryFactory(
      NetworkModule module,
      Provider<ApiExecutor> mobileGatewayApiProvider) {
    this.module = module;
    this.mobileGatewayApiProvider = mobileGatewayApiProvider;
  }

  @Override
  public LivenessRepository get() {
    // Every call reaches the module again. In this graph the call happens once, because the
    // component wraps the factory in DoubleCheck, and the ApiExecutor it receives is the shared
    // cached one.
    return provideLivenessRepository(module, mobileGatewayApiProvider.get());
  }

  public static NetworkModule_ProvideLivenessRepositoryFactory create(NetworkModule module,
      Provider<ApiExecutor> mobileGatewayApiProvider) {
    // The component builds this factory through create, which only forwards both arguments to the
    // constructor.
    return new NetworkModule_ProvideLivenessRepositoryFactory(module, mobileGatewayApiProvider);
  }

  public static LivenessRepository provideLivenessRepository(NetworkModule instance,
      ApiExecutor mobileGatewayApi) {
    return Preconditions.checkNotNull(instance.provideLivenessRepository(mobileGatewayApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
