/*
 * Builds a new DefaultCfnPreferencesRepository on each get() call by pulling a remote data source,
 * a local data source and a coroutine dispatcher from three providers. create only wraps the
 * providers, while newInstance skips providers and takes ready-made values. The providers are
 * stored once and never replaced.
 */
package com.tormeria.interimaires.app.data.source;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DefaultCfnPreferencesRepository_Factory implements Provider<DefaultCfnPreferencesRepository> {
  /**
   * The remote and local data sources share the type CfnPreferencesDataSource, so only their
   * position in the argument lists tells them apart, and swapping them compiles without error.
   */
  private final Provider<CfnPreferencesDataSource> cfnRemoteDataSourceProvider;

  private final Provider<CfnPreferencesDataSource> cfnLocalDataSourceProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public DefaultCfnPreferencesRepository_Factory(
      Provider<CfnPreferencesDataSource> cfnRemoteDataSourceProvider,
      Provider<CfnPreferencesDataSource> cfnLocalDataSourceProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.cfnRemoteDataSourceProvider = cfnRemoteDataSourceProvider;
    this.cfnLocalDataSourceProvider = cfnLocalDataSourceProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public DefaultCfnPreferencesRepository get() {
    // This calls each provider once per get(), so a provider that creates new objects gives every
    // repository its own data sources and dispatcher.
    return newInstance(cfnRemoteDataSourceProvider.get(), cfnLocalDataSourceProvider.get(), ioDispatcherProvider.get());
  }

  public static DefaultCfnPreferencesRepository_Factory create(
      Provider<CfnPreferencesDataSource> cfnRemoteDataSourceProvider,
      Provider<CfnPreferencesDataSource> cfnLocalDataSourceProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new DefaultCfnPreferencesRepository_Factory(cfnRemoteDataSourceProvider, cfnLocalDataSourceProvider, ioDispatcherProvider);
  }

  /**
   * The arguments go to the repository constructor in the order remote, local, dispatcher,
   * matching the order used in get() and create.
   */
  public static DefaultCfnPreferencesRepository newInstance(CfnPreferencesDataSource cfnRemoteDataSource,
      CfnPreferencesDataSource cfnLocalDataSource, CoroutineDispatcher ioDispatcher) {
    return new DefaultCfnPreferencesRepository(cfnRemoteDataSource, cfnLocalDataSource, ioDispatcher);
  }
}
