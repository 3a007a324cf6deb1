/*
 * Supplies UserRepository through javax.inject. get() takes a UserService from the provider it
 * holds and builds a new repository through newInstance on every call. create() wraps a provider,
 * and newInstance() serves callers that already hold the service.
 */
package com.tormeria.interimaires.app.repository;

import com.tormeria.interimaires.app.data.net.retrofit.UserService;

import javax.inject.Provider;

/**
 * For the Kotlin repository.UserRepository, not the core.repository interface of the same name.
 */
public final class UserRepository_Factory implements Provider<UserRepository> {
  private final Provider<UserService> servicesProvider;

  public UserRepository_Factory(Provider<UserService> servicesProvider) {
    this.servicesProvider = servicesProvider;
  }

  @Override
  public UserRepository get() {
    return newInstance(servicesProvider.get());
  }

  public static UserRepository_Factory create(Provider<UserService> servicesProvider) {
    return new UserRepository_Factory(servicesProvider);
  }

  public static UserRepository newInstance(UserService services) {
    return new UserRepository(services);
  }
}
