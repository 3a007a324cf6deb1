/*
 * Builds a CfnPreferencesLocalDataSource from a Room DAO and a coroutine dispatcher, each taken
 * from a provider when get() is called. create stores the two providers, and newInstance builds
 * the data source directly from ready-made values.
 */
package com.tormeria.interimaires.app.data.source.local;

import com.tormeria.interimaires.app.data.db.dao.CfnPreferencesRoomDao;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CfnPreferencesLocalDataSource_Factory implements Provider<CfnPreferencesLocalDataSource> {
  private final Provider<CfnPreferencesRoomDao> cfnPreferencesDaoProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public CfnPreferencesLocalDataSource_Factory(
      Provider<CfnPreferencesRoomDao> cfnPreferencesDaoProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.cfnPreferencesDaoProvider = cfnPreferencesDaoProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public CfnPreferencesLocalDataSource get() {
    // Each call asks both providers again and returns a new data source. Whether the DAO or
    // dispatcher is shared between data sources depends only on what the providers return.
    return newInstance(cfnPreferencesDaoProvider.get(), ioDispatcherProvider.get());
  }

  public static CfnPreferencesLocalDataSource_Factory create(
      Provider<CfnPreferencesRoomDao> cfnPreferencesDaoProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new CfnPreferencesLocalDataSource_Factory(cfnPreferencesDaoProvider, ioDispatcherProvider);
  }

  /**
   * This passes the DAO first and the dispatcher second, the same order as the constructor
   * parameters.
   */
  public static CfnPreferencesLocalDataSource newInstance(CfnPreferencesRoomDao cfnPreferencesDao,
      CoroutineDispatcher ioDispatcher) {
    return new CfnPreferencesLocalDataSource(cfnPreferencesDao, ioDispatcher);
  }
}
