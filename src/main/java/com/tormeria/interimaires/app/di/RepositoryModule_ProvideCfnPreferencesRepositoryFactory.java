/*
 * Supplies the CfnPreferencesRepository by resolving a remote data source, a local data source and
 * an I/O CoroutineDispatcher from their providers. It passes them to the shared RepositoryModule
 * INSTANCE. get() fetches all three on every call and the static method rejects a null repository,
 * so this factory caches nothing.
 */
package com.tormeria.interimaires.app.di;

import com.tormeria.interimaires.app.data.source.CfnPreferencesDataSource;
import com.tormeria.interimaires.app.data.source.CfnPreferencesRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class RepositoryModule_ProvideCfnPreferencesRepositoryFactory implements Provider<CfnPreferencesRepository> {
  /**
   * Both data source providers have the same type, so only their position in the constructor and
   * in create() tells remote from local; swapping them would still compile.
   */
  private final Provider<CfnPreferencesDataSource> remoteDataSourceProvider;

  private final Provider<CfnPreferencesDataSource> localDataSourceProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public RepositoryModule_ProvideCfnPreferencesRepositoryFactory(
      Provider<CfnPreferencesDataSource> remoteDataSourceProvider,
      Provider<CfnPreferencesDataSource> localDataSourceProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.localDataSourceProvider = localDataSourceProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public CfnPreferencesRepository get() {
    // Arguments are evaluated left to right, so the remote source is resolved first, then the
    // local one, then the dispatcher.
    return provideCfnPreferencesRepository(remoteDataSourceProvider.get(), localDataSourceProvider.get(), ioDispatcherProvider.get());
  }

  public static RepositoryModule_ProvideCfnPreferencesRepositoryFactory create(
      Provider<CfnPreferencesDataSource> remoteDataSourceProvider,
      Provider<CfnPreferencesDataSource> localDataSourceProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new RepositoryModule_ProvideCfnPreferencesRepositoryFactory(remoteDataSourceProvider, localDataSourceProvider, ioDispatcherProvider);
  }

  public static CfnPreferencesRepository provideCfnPreferencesRepository(
      CfnPreferencesDataSource remoteDataSource, CfnPreferencesDataSource localDataSource,
      CoroutineDispatcher ioDispatcher) {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideCfnPreferencesRepository(remoteDataSource, localDataSource, ioDispatcher));
  }
}
