/*
 * Builds DematerialisationViewModel instances for dependency injection. get() asks the stored
 * provider for a CfnPreferencesRepository on each call and passes it to newInstance, which runs
 * the constructor. create wraps a repository provider into a factory.
 */
package com.tormeria.interimaires.app.documents.viewmodel;

import com.tormeria.interimaires.app.data.source.CfnPreferencesRepository;

import javax.inject.Provider;

public final class DematerialisationViewModel_Factory implements Provider<DematerialisationViewModel> {
  private final Provider<CfnPreferencesRepository> cfnPreferencesRepositoryProvider;

  public DematerialisationViewModel_Factory(
      Provider<CfnPreferencesRepository> cfnPreferencesRepositoryProvider) {
    this.cfnPreferencesRepositoryProvider = cfnPreferencesRepositoryProvider;
  }

  @Override
  public DematerialisationViewModel get() {
    // The provider is queried on every get(), so each call returns a new view model, and whether
    // they share one repository depends on that provider.
    return newInstance(cfnPreferencesRepositoryProvider.get());
  }

  public static DematerialisationViewModel_Factory create(
      Provider<CfnPreferencesRepository> cfnPreferencesRepositoryProvider) {
    return new DematerialisationViewModel_Factory(cfnPreferencesRepositoryProvider);
  }

  public static DematerialisationViewModel newInstance(
      CfnPreferencesRepository cfnPreferencesRepository) {
    return new DematerialisationViewModel(cfnPreferencesRepository);
  }
}
