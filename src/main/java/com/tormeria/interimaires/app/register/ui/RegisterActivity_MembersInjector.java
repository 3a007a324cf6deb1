/*
 * Fills the presenter field of a RegisterActivity. injectMembers takes one presenter from the
 * provider on each call and hands it to the static injectPresenter, which writes the field
 * directly and also accepts a presenter obtained some other way.
 */
package com.tormeria.interimaires.app.register.ui;

import com.tormeria.interimaires.app.register.presenter.RegisterPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterActivity_MembersInjector implements MembersInjector<RegisterActivity> {
  private final Provider<RegisterPresenter> presenterProvider;

  public RegisterActivity_MembersInjector(Provider<RegisterPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RegisterActivity> create(
      Provider<RegisterPresenter> presenterProvider) {
    return new RegisterActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RegisterActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(RegisterActivity instance, RegisterPresenter presenter) {
    // This works only because presenter is package-private in RegisterActivity; making it private
    // would break this assignment.
    instance.presenter = presenter;
  }
}
