/*
 * Declares the per-activity bindings for registration: the view contract passed in, a
 * RegisterMapper, and RegisterPresenterImpl exposed as RegisterPresenter. All three are scoped
 * with PerActivity, so the component reuses one of each.
 */
package com.tormeria.interimaires.app.di;

import com.tormeria.interimaires.app.register.model.RegisterMapper;
import com.tormeria.interimaires.app.register.presenter.RegisterPresenter;
import com.tormeria.interimaires.app.register.presenter.RegisterPresenterImpl;
import com.tormeria.interimaires.app.register.ui.RegisterViewContract;

import dagger.Module;
import dagger.Provides;

@Module
public class RegisterActivityModule {

    /**
     * A null contract passed here is not rejected until its factory calls registerViewContract,
     * which then throws.
     */
    private final RegisterViewContract viewContract;

    public RegisterActivityModule(final RegisterViewContract viewContract) {
        this.viewContract = viewContract;
    }

    @Provides
    @PerActivity
    public RegisterViewContract registerViewContract() {
        return viewContract;
    }

    @Provides
    @PerActivity
    public RegisterMapper registerMapper() {
        return new RegisterMapper();
    }

    @Provides
    @PerActivity
    public RegisterPresenter registerPresenter(final RegisterPresenterImpl concreteClass) {
        return concreteClass;
    }
}
