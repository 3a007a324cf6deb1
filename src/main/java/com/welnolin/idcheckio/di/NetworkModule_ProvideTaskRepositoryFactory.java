/*
 * Serves TaskRepository objects, each built by NetworkModule.provideTaskRepository from an
 * ApiExecutor obtained through the stored provider.
 */
package com.welnolin.idcheckio.di;

import com.welnolin.idcheckio.gateway.api.ApiExecutor;
import com.welnolin.idcheckio.gateway.repository.TaskRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideTaskRepositoryFactory implements Provider<TaskRepository> {
  private final NetworkModule module;

  private final Provider<ApiExecutor> mobileGatewayApiProvider;

  public NetworkModule_ProvideTaskRepositoryFactory(
      NetworkModule module,
      Provider<ApiExecutor> mobileGatewayApiProvider) {
    this.module = module;
    this.mobileGatewayApiProvider = mobileGatewayApiProvider;
  }

  @Override
  public TaskRepository get() {
    // Delegates to the static method below so the null check lives in one place; the ApiExecutor
    // is fetched anew each time, so sharing depends on the upstream provider.
    return provideTaskRepository(module, mobileGatewayApiProvider.get());
  }

  public static NetworkModule_ProvideTaskRepositoryFactory create(NetworkModule module,
      Provider<ApiExecutor> mobileGatewayApiProvider) {
    return new NetworkModule_ProvideTaskRepositoryFactory(module, mobileGatewayApiProvider);
  }

  public static TaskRepository provideTaskRepository(NetworkModule instance,
      ApiExecutor mobileGatewayApi) {
    // A null TaskRepository from the module throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideTaskRepository(mobileGatewayApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
