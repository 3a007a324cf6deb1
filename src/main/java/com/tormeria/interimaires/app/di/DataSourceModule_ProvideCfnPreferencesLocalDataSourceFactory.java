/*
 * Provider that obtains the local CfnPreferencesDataSource by handing a Room DAO and an IO
 * coroutine dispatcher to DataSourceModule.
 */
package com.tormeria.interimaires.app.di;

import com.tormeria.interimaires.app.data.db.dao.CfnPreferencesRoomDao;
import com.tormeria.interimaires.app.data.source.CfnPreferencesDataSource;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DataSourceModule_ProvideCfnPreferencesLocalDataSourceFactory implements Provider<CfnPreferencesDataSource> {
  private final Provider<CfnPreferencesRoomDao> daoProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public DataSourceModule_ProvideCfnPreferencesLocalDataSourceFactory(
      Provider<CfnPreferencesRoomDao> daoProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.daoProvider = daoProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  /**
   * Pulls both dependencies and calls the module again on every get(). DaggerApplicationComponent
   * wraps this factory in DoubleCheck, which limits it to one call per component.
   */
  @Override
  public CfnPreferencesDataSource get() {
    return provideCfnPreferencesLocalDataSource(daoProvider.get(), ioDispatcherProvider.get());
  }

  public static DataSourceModule_ProvideCfnPreferencesLocalDataSourceFactory create(
      Provider<CfnPreferencesRoomDao> daoProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new DataSourceModule_ProvideCfnPreferencesLocalDataSourceFactory(daoProvider, ioDispatcherProvider);
  }

  /**
   * DataSourceModule is reached through its static INSTANCE field. checkNotNullFromProvides throws
   * NullPointerException if the module returns null, so a null data source never reaches a caller.
   */
  public static CfnPreferencesDataSource provideCfnPreferencesLocalDataSource(
      CfnPreferencesRoomDao dao, CoroutineDispatcher ioDispatcher) {
    return Preconditions.checkNotNullFromProvides(DataSourceModule.INSTANCE.provideCfnPreferencesLocalDataSource(dao, ioDispatcher));
  }
}
