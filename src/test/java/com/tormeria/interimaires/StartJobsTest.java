/*
 * Robolectric tests that start the app from its launcher through AppDriver and check which
 * activity or fragment it lands on. Setting KEY_FIRST_LAUNCH to false skips onboarding. A token
 * stored in ManpowerRepository before launch opens a signed-in session, whose associate request
 * the test finds among the fake server's received requests. OutdatedApp raises the remote
 * minimalVersion so the splash screen asks for the update, and the guest test taps each bottom tab
 * in turn.
 */
package com.tormeria.interimaires;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tormeria.interimaires.app.container.MainActivity;
import com.tormeria.interimaires.app.documents.fragment.DocumentsFragment;
import com.tormeria.interimaires.app.missions.ui.fragment.ActivitiesFragment;
import com.tormeria.interimaires.app.news.ui.fragment.NewsFragment;
import com.tormeria.interimaires.app.offers.ui.OffersFragment;
import com.tormeria.interimaires.app.onboarding.OnboardingActivity;
import com.tormeria.interimaires.app.profile.ui.fragment.GeneralProfileFragment;
import com.tormeria.interimaires.app.repository.ManpowerRepository;
import com.tormeria.interimaires.app.splashscreen.ui.SplashScreenActivity;
import com.tormeria.interimaires.app.utils.sharepreferences.SharePreferencesUtils;
import com.tormeria.interimaires.app.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

/** The start and its routes, onboarding, the welcome hub and the guest's tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    private final AppDriver app = new AppDriver();

    @Test
    public void firstLaunchShowsOnboardingThenWelcome() {
        app.launch();
        assertTrue(app.current() instanceof OnboardingActivity);

        // The first arrow tap shows the account page of onboarding, and the second ends it on the
        // welcome screen.
        app.tap("onboardingNextArrow");
        assertTrue(app.texts().toString(), app.texts().contains(
                RuntimeEnvironment.getApplication().getString(R.string.manage_account_onboarding)));
        app.tap("onboardingNextArrow");
        assertTrue(app.current() instanceof WelcomeActivity);
    }

    @Test
    public void laterLaunchShowsWelcome() {
        SharePreferencesUtils.INSTANCE.put("KEY_FIRST_LAUNCH", false);
        app.launch();
        assertTrue(app.current() instanceof WelcomeActivity);
    }

    @Test
    public void storedSessionOpensMainWithTheAssociate() {
        Context context = RuntimeEnvironment.getApplication();
        SharePreferencesUtils.INSTANCE.put("KEY_FIRST_LAUNCH", false);
        ManpowerRepository.Companion.getInstance().storeAuthToken(context, "token-paul-martin");
        // "Accept all" answers the privacy prompt shown after launch, before the main screen is
        // checked.
        app.launch().tap("Accept all");
        assertTrue(app.current() instanceof MainActivity);
        // The associate fetch must carry the stored token in its authToken header.
        assertTrue(app.server.received().stream().anyMatch(request -> request.path.equals("/associate.json")
                && "token-paul-martin".equals(request.header("authToken"))));
    }

    @Test
    @Config(application = OutdatedApp.class)
    public void versionBelowTheMinimalOneAsksForTheUpdate() {
        app.launch();
        assertTrue(app.current() instanceof SplashScreenActivity);
        assertTrue(app.texts().contains(RuntimeEnvironment.getApplication().getString(R.string.mandatory_update)));
    }

    @Test
    public void guestBrowsesEveryTab() {
        SharePreferencesUtils.INSTANCE.put("KEY_FIRST_LAUNCH", false);
        // check_offers on the welcome screen enters as a guest, without a token.
        app.launch().tap("check_offers").tap("Accept all");
        assertTrue(app.current() instanceof MainActivity);
        assertTrue(shown() instanceof NewsFragment);
        Map<String, Class<?>> tabs = Map.of(
                "Offres", OffersFragment.class,
                "Activités", ActivitiesFragment.class,
                "Documents", DocumentsFragment.class,
                "Profil", GeneralProfileFragment.class,
                "Accueil", NewsFragment.class);
        // A fixed array sets the tap order, since Map.of has no defined iteration order; Accueil
        // comes last to return to the news tab shown first.
        for (String tab : new String[] {"Offres", "Activités", "Documents", "Profil", "Accueil"}) {
            app.tap(tab);
            assertTrue(tab + " shows " + shown(), tabs.get(tab).isInstance(shown()));
        }
    }

    private Fragment shown() {
        // Casting fails if the current activity is not a FragmentActivity, and the result is null
        // when main_container holds nothing.
        return ((FragmentActivity) app.current()).getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** The app as published with a minimal version above this build's. */
    public static class OutdatedApp extends HostApp {
        @Override
        protected Map<String, String> remoteConfig() {
            // The inherited map is changed in place, so it must be mutable. "99" sits above this
            // build's version.
            Map<String, String> values = super.remoteConfig();
            values.put("minimalVersion", "99");
            return values;
        }
    }
}
