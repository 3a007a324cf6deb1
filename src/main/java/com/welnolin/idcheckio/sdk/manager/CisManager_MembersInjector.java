/*
 * Injects the AuthRepository dependency into an already constructed CisManager by writing its
 * authRepository field, taking a value from the provider on each injectMembers call.
 */
package com.welnolin.idcheckio.sdk.manager;

import com.welnolin.idcheckio.gateway.repository.AuthRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class CisManager_MembersInjector implements MembersInjector<CisManager> {
  private final Provider<AuthRepository> authRepositoryProvider;

  public CisManager_MembersInjector(Provider<AuthRepository> authRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
  }

  public static MembersInjector<CisManager> create(
      Provider<AuthRepository> authRepositoryProvider) {
    return new CisManager_MembersInjector(authRepositoryProvider);
  }

  @Override
  public void injectMembers(CisManager instance) {
    injectAuthRepository(instance, authRepositoryProvider.get());
  }

  /**
   * Assigns the field directly, so authRepository in CisManager must not be private; it can also
   * be used to set a repository by hand.
   */
  public static void injectAuthRepository(CisManager instance, AuthRepository authRepository) {
    instance.authRepository = authRepository;
  }
}
