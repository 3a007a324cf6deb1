/*
 * Declares the application-wide object graph built from ApplicationModule and UserSettingsModule.
 * The provision methods let dependent graphs and callers read shared objects, and the inject
 * methods fill the @Inject members of activities and fragments. Because the component is
 * @Singleton, each @Singleton binding is created once per component instance and then reused by
 * every provision and injection.
 */
package com.tormeria.interimaires.app.di;

import android.content.Context;

import androidx.viewbinding.ViewBinding;

import com.tormeria.interimaires.app.configuration.ConfigurationManager;
import com.tormeria.interimaires.app.configuration.DeviceIdManager;
import com.tormeria.interimaires.app.container.AbstractManpowerFragment;
import com.tormeria.interimaires.app.container.BaseFragmentActivity;
import com.tormeria.interimaires.app.core.repository.UserRepository;
import com.tormeria.interimaires.app.data.db.DatabaseManager;
import com.tormeria.interimaires.app.data.net.retrofit.ManpowerService;
import com.tormeria.interimaires.app.missions.ui.fragment.AbstractMissionsFragment;
import com.tormeria.interimaires.app.profile.ui.fragment.AvailabilityDateFragment;
import com.tormeria.interimaires.app.register.ui.fragment.TermsOfUseFragment;
import com.tormeria.interimaires.app.splashscreen.ui.SplashScreenActivity;

import javax.inject.Singleton;

import dagger.Component;

/**
 * A component whose lifetime is the life of the application.
 */
@Singleton // Constraints this component to one-per-application or unscoped bindings.
@Component(modules = {ApplicationModule.class, UserSettingsModule.class})
public interface ApplicationComponent {
    //Exposed to sub-graphs.
    Context context();
    ConfigurationManager configurationManager();
    DatabaseManager databaseManager();
    DeviceIdManager deviceIdManager();
    UserRepository userRepository();
    ManpowerService service();

    // Members injection works on the declared parameter type. Passing a subclass fills only the
    // @Inject members declared on this type and its supertypes, not those added in the subclass.
    void inject(BaseFragmentActivity baseActivity);
    void inject(AbstractMissionsFragment missionsFragment);
    void inject(TermsOfUseFragment termsOfUseFragment);
    void inject(AvailabilityDateFragment availabilityDateFragment);
    void inject(SplashScreenActivity splashScreenActivity);
    void inject(AbstractManpowerFragment<ViewBinding> abstractManpowerFragment);

}
