/*
 * Supplies LoginPresenter instances bound to a LoginActivity: get() obtains the activity from its
 * provider and passes it to newInstance, which calls the presenter constructor.
 */
package com.tormeria.interimaires.app.login.presenter;

import com.tormeria.interimaires.app.login.ui.LoginActivity;

import javax.inject.Provider;

public final class LoginPresenter_Factory implements Provider<LoginPresenter> {
  private final Provider<LoginActivity> loginActivityProvider;

  public LoginPresenter_Factory(Provider<LoginActivity> loginActivityProvider) {
    this.loginActivityProvider = loginActivityProvider;
  }

  @Override
  public LoginPresenter get() {
    // No presenter is cached, so each get() builds a new one for whatever activity the provider
    // returns.
    return newInstance(loginActivityProvider.get());
  }

  public static LoginPresenter_Factory create(Provider<LoginActivity> loginActivityProvider) {
    return new LoginPresenter_Factory(loginActivityProvider);
  }

  public static LoginPresenter newInstance(LoginActivity loginActivity) {
    return new LoginPresenter(loginActivity);
  }
}
