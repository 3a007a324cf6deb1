/*
 * Builds ApiExecutor instances for dependency injection from a single MobileGatewayApi provider,
 * which supplies both constructor arguments.
 */
package com.welnolin.idcheckio.gateway.api;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class ApiExecutor_Factory implements Provider<ApiExecutor> {
  private final Provider<MobileGatewayApi> apiAndApiDevProvider;

  public ApiExecutor_Factory(Provider<MobileGatewayApi> apiAndApiDevProvider) {
    this.apiAndApiDevProvider = apiAndApiDevProvider;
  }

  @Override
  public ApiExecutor get() {
    // Calls the provider twice, once per argument, so api and apiDev are one object only if that
    // provider returns a shared instance.
    return newInstance(apiAndApiDevProvider.get(), apiAndApiDevProvider.get());
  }

  public static ApiExecutor_Factory create(Provider<MobileGatewayApi> apiAndApiDevProvider) {
    return new ApiExecutor_Factory(apiAndApiDevProvider);
  }

  public static ApiExecutor newInstance(MobileGatewayApi api, MobileGatewayApi apiDev) {
    return new ApiExecutor(api, apiDev);
  }
}
