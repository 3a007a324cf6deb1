/*
 * Dagger provider that builds a DataStoreManager from the application Context; each get() reads
 * the context provider and returns a new instance, since nothing here keeps one.
 */
package com.tormeria.interimaires.app.data.store;

import android.content.Context;

import javax.inject.Provider;

public final class DataStoreManager_Factory implements Provider<DataStoreManager> {
  private final Provider<Context> appContextProvider;

  public DataStoreManager_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public DataStoreManager get() {
    return newInstance(appContextProvider.get());
  }

  public static DataStoreManager_Factory create(Provider<Context> appContextProvider) {
    return new DataStoreManager_Factory(appContextProvider);
  }

  /**
   * Builds the manager from a Context the caller already holds, without going through a provider.
   */
  public static DataStoreManager newInstance(Context appContext) {
    return new DataStoreManager(appContext);
  }
}
