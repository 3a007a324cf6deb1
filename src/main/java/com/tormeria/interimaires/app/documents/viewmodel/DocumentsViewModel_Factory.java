/*
 * Supplies DocumentsViewModel instances through the Provider interface. get() fetches a repository
 * from the held provider and hands it to newInstance, which runs the constructor; create is the
 * static way to wrap a repository provider.
 */
package com.tormeria.interimaires.app.documents.viewmodel;

import com.tormeria.interimaires.app.data.source.CfnPreferencesRepository;

import javax.inject.Provider;

public final class DocumentsViewModel_Factory implements Provider<DocumentsViewModel> {
  private final Provider<CfnPreferencesRepository> cfnPreferencesRepositoryProvider;

  public DocumentsViewModel_Factory(
      Provider<CfnPreferencesRepository> cfnPreferencesRepositoryProvider) {
    this.cfnPreferencesRepositoryProvider = cfnPreferencesRepositoryProvider;
  }

  @Override
  public DocumentsViewModel get() {
    // Nothing is cached here, so every call yields a fresh view model.
    return newInstance(cfnPreferencesRepositoryProvider.get());
  }

  public static DocumentsViewModel_Factory create(
      Provider<CfnPreferencesRepository> cfnPreferencesRepositoryProvider) {
    return new DocumentsViewModel_Factory(cfnPreferencesRepositoryProvider);
  }

  public static DocumentsViewModel newInstance(
      CfnPreferencesRepository cfnPreferencesRepository) {
    return new DocumentsViewModel(cfnPreferencesRepository);
  }
}
