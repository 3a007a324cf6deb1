/*
 * Supplies the Jackson ObjectMapper for configuration by calling provideConfigurationMapper on the
 * NetworkModule instance passed in at construction, and fails on a null result.
 */
package com.tormeria.interimaires.app.di;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideConfigurationMapperFactory implements Provider<ObjectMapper> {
  private final NetworkModule module;

  public NetworkModule_ProvideConfigurationMapperFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public ObjectMapper get() {
    // The module is the only input and nothing is kept, so each get() asks the module for a mapper
    // again.
    return provideConfigurationMapper(module);
  }

  public static NetworkModule_ProvideConfigurationMapperFactory create(NetworkModule module) {
    return new NetworkModule_ProvideConfigurationMapperFactory(module);
  }

  public static ObjectMapper provideConfigurationMapper(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideConfigurationMapper());
  }
}
