/*
 * Provider that builds a new ManpoViewModelFactory on each get() from the map returned by its
 * creators provider. The map pairs ViewModel classes with providers of instances.
 */
package com.tormeria.interimaires.app.container.viewmodel;

import androidx.lifecycle.ViewModel;

import java.util.Map;

import javax.inject.Provider;

public final class ManpoViewModelFactory_Factory implements Provider<ManpoViewModelFactory> {
  /**
   * Queried on every get(), so each factory receives the map as it is at that moment.
   */
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider;

  public ManpoViewModelFactory_Factory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    this.creatorsProvider = creatorsProvider;
  }

  @Override
  public ManpoViewModelFactory get() {
    return newInstance(creatorsProvider.get());
  }

  public static ManpoViewModelFactory_Factory create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    return new ManpoViewModelFactory_Factory(creatorsProvider);
  }

  public static ManpoViewModelFactory newInstance(
      Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
    return new ManpoViewModelFactory(creators);
  }
}
