/*
 * Builds RegisterActivity's per-activity graph from RegisterActivityModule plus bindings exposed
 * by ApplicationComponent, then injects the activity.
 */
package com.tormeria.interimaires.app.di;

import com.tormeria.interimaires.app.register.ui.RegisterActivity;

import dagger.Component;

@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = RegisterActivityModule.class)
public interface RegisterActivityComponent {
    void inject(RegisterActivity activity);
}
