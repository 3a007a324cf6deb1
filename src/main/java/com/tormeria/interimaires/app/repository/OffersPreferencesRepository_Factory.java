/*
 * Supplies OffersPreferencesRepository through javax.inject. get() asks the DataStoreManager
 * provider it holds for a value and passes that value to newInstance, so each call to get() builds
 * a new repository. create() wraps a provider in a factory, and newInstance() builds the
 * repository from a DataStoreManager the caller already holds.
 */
package com.tormeria.interimaires.app.repository;

import com.tormeria.interimaires.app.data.store.DataStoreManager;

import javax.inject.Provider;

public final class OffersPreferencesRepository_Factory implements Provider<OffersPreferencesRepository> {
  private final Provider<DataStoreManager> dataStoreManagerProvider;

  public OffersPreferencesRepository_Factory(Provider<DataStoreManager> dataStoreManagerProvider) {
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  @Override
  public OffersPreferencesRepository get() {
    return newInstance(dataStoreManagerProvider.get());
  }

  public static OffersPreferencesRepository_Factory create(
      Provider<DataStoreManager> dataStoreManagerProvider) {
    return new OffersPreferencesRepository_Factory(dataStoreManagerProvider);
  }

  public static OffersPreferencesRepository newInstance(DataStoreManager dataStoreManager) {
    return new OffersPreferencesRepository(dataStoreManager);
  }
}
