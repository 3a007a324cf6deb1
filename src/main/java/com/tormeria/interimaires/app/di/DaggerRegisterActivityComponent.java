/*
 * Builds the registration screen's presenter and injects it into RegisterActivity. The view
 * contract and mapper come from RegisterActivityModule, while the user repository is borrowed from
 * the parent ApplicationComponent passed to the builder. Nothing is cached, so every inject call
 * assembles a new presenter.
 */
package com.tormeria.interimaires.app.di;

import com.tormeria.interimaires.app.core.repository.UserRepository;
import com.tormeria.interimaires.app.register.model.RegisterMapper;
import com.tormeria.interimaires.app.register.presenter.RegisterPresenter;
import com.tormeria.interimaires.app.register.presenter.RegisterPresenterImpl;
import com.tormeria.interimaires.app.register.presenter.RegisterPresenterImpl_Factory;
import com.tormeria.interimaires.app.register.ui.RegisterActivity;
import com.tormeria.interimaires.app.register.ui.RegisterActivity_MembersInjector;
import com.tormeria.interimaires.app.register.ui.RegisterViewContract;

import dagger.internal.Preconditions;

public final class DaggerRegisterActivityComponent implements RegisterActivityComponent {
  private final RegisterActivityModule registerActivityModule;

  private final ApplicationComponent applicationComponent;

  private final DaggerRegisterActivityComponent registerActivityComponent = this;

  private DaggerRegisterActivityComponent(RegisterActivityModule registerActivityModuleParam,
      ApplicationComponent applicationComponentParam) {
    this.registerActivityModule = registerActivityModuleParam;
    this.applicationComponent = applicationComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private RegisterPresenterImpl registerPresenterImpl() {
    RegisterViewContract contract = RegisterActivityModule_RegisterViewContractFactory.registerViewContract(registerActivityModule);
    RegisterMapper mapper = RegisterActivityModule_RegisterMapperFactory.registerMapper(registerActivityModule);
    UserRepository repository = Preconditions.checkNotNullFromComponent(applicationComponent.userRepository());
    return RegisterPresenterImpl_Factory.newInstance(contract, mapper, repository);
  }

  /**
   * Routes the concrete implementation through the module's registerPresenter method. The activity
   * receives whatever RegisterPresenter that method produces.
   */
  private RegisterPresenter registerPresenter() {
    return RegisterActivityModule_RegisterPresenterFactory.registerPresenter(registerActivityModule, registerPresenterImpl());
  }

  @Override
  public void inject(RegisterActivity activity) {
    injectRegisterActivity(activity);
  }

  private RegisterActivity injectRegisterActivity(RegisterActivity instance) {
    RegisterActivity_MembersInjector.injectPresenter(instance, registerPresenter());
    return instance;
  }

  public static final class Builder {
    private RegisterActivityModule registerActivityModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public Builder registerActivityModule(RegisterActivityModule registerActivityModule) {
      this.registerActivityModule = Preconditions.checkNotNull(registerActivityModule);
      return this;
    }

    /**
     * Only null-checks the argument and stores it nowhere. Nothing in this component reads an
     * ActivityModule.
     */
    @Deprecated
    public Builder activityModule(ActivityModule activityModule) {
      Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    /**
     * Both the module and the parent component are required. checkBuilderRequirement throws
     * IllegalStateException for whichever is missing, checking the module first.
     */
    public RegisterActivityComponent build() {
      Preconditions.checkBuilderRequirement(registerActivityModule, RegisterActivityModule.class);
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerRegisterActivityComponent(registerActivityModule, applicationComponent);
    }
  }
}
