/*
 * Supplies a new RetrofitClient on every get(), resolving the Android Context from its provider
 * each time.
 */
package com.welnolin.idcheckio.gateway.network;

import android.content.Context;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class RetrofitClient_Factory implements Provider<RetrofitClient> {
  private final Provider<Context> contextProvider;

  public RetrofitClient_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RetrofitClient get() {
    return newInstance(contextProvider.get());
  }

  public static RetrofitClient_Factory create(Provider<Context> contextProvider) {
    return new RetrofitClient_Factory(contextProvider);
  }

  /**
   * Builds the client from an already resolved Context without going through any provider.
   */
  public static RetrofitClient newInstance(Context context) {
    return new RetrofitClient(context);
  }
}
