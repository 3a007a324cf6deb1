package com.tormeria.interimaires;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tormeria.interimaires.app.container.SplitScreenFragment;
import com.tormeria.interimaires.app.missions.holidays.AbsenceAndHolidaysFragment;
import com.tormeria.interimaires.app.missions.ui.fragment.BlablalinesRedirectFragment;
import com.tormeria.interimaires.app.missions.ui.fragment.HoursFragment;
import com.tormeria.interimaires.app.missions.ui.fragment.MissionSheetDetailFragment;
import com.tormeria.interimaires.app.news.ui.fragment.NewsFragment;
import com.tormeria.interimaires.app.profile.ui.fragment.DateChangeFragment;
import com.tormeria.interimaires.app.recommendations.ui.MyPathFragment;
import com.tormeria.interimaires.app.recommendations.ui.RecommendationDetailFragment;
import com.tormeria.interimaires.app.remuneration.fragment.CETFragment;
import com.tormeria.interimaires.app.remuneration.fragment.RemunerationFragment;
import com.tormeria.interimaires.app.repository.ManpowerRepository;
import com.tormeria.interimaires.app.reviews.ReviewsUtils;
import com.tormeria.interimaires.app.utils.sharepreferences.SharePreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

/** Jobs C1–C4, E1–E6 and K1: home, missions, hours and my path of the seeded temp worker. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    private final AppDriver app = new AppDriver();

    @Test
    public void missionsSplitPendingFromHistoryByDate() {
        loggedIn().tap(s(R.string.activities_title)).tap(s(R.string.my_missions_line_break));
        assertTrue(shown() instanceof SplitScreenFragment);
        assertTrue(app.texts().toString(), app.texts().contains("Agent logistique"));
        assertFalse(app.texts().contains("Manutentionnaire"));
        app.tap(s(R.string.history));
        assertTrue(app.texts().toString(), app.texts().contains("Manutentionnaire"));
        assertFalse(app.texts().contains("Agent logistique"));
    }

    @Test
    public void missionSheetShowsTheMission() {
        loggedIn().tap(s(R.string.activities_title)).tap(s(R.string.my_missions_line_break)).tap("bt_mission_see_detail");
        assertTrue(shown() instanceof MissionSheetDetailFragment);
        assertTrue(app.texts().toString(), app.texts().contains("35h"));
    }

    @Test
    public void absencesWithoutTheAppLeadToItsStorePage() {
        loggedIn().tap(s(R.string.activities_title)).tap(s(R.string.my_holidays_menu_title_line_break));
        assertTrue(shown() instanceof AbsenceAndHolidaysFragment);
        app.tap("btn_open_chronotime");
        assertEquals("https://play.google.com/store/apps/details?id=com.gfi.chronotime400", lastSentOut().getDataString());
    }

    @Test
    public void absencesWithTheAppOpenItWithTheAdvantageToken() {
        install("com.gfi.chronotime400");
        loggedIn().tap(s(R.string.activities_title)).tap(s(R.string.my_holidays_menu_title_line_break)).tap("btn_open_chronotime");
        assertTrue(app.server.received().stream().anyMatch(r -> r.path.equals("/advantages")
                && "2".equals(r.query.get("plateform"))));
        assertEquals("chronotime://absences&token=ct-paul-4411", lastSentOut().getDataString());
    }

    @Test
    public void carpoolingLeadsToTheStoreWhenTheAppIsMissing() {
        loggedIn().tap(s(R.string.activities_title)).tap(s(R.string.find_carpooling));
        assertTrue(shown() instanceof BlablalinesRedirectFragment);
        app.tap("bt_go_to_blablalines");
        assertEquals("https://play.google.com/store/apps/details?id=com.blablalines", lastSentOut().getDataString());
    }

    @Test
    @Config(application = MyPathApp.class)
    public void myPathCountsTheRecommendationsAndOpensTheBestAsset() {
        loggedIn().tap(s(R.string.profile_title)).tap(s(R.string.my_path_recommendations));
        assertTrue(shown() + " " + app.texts(), shown() instanceof MyPathFragment);
        assertTrue(app.texts().toString(), app.texts().stream().anyMatch(text -> text.contains("3")));
        app.tap("cv_best_asset");
        assertTrue(shown() instanceof RecommendationDetailFragment);
        assertTrue(app.texts().toString(), app.texts().contains(s(R.string.team_spirit)));
    }

    @Test
    public void reviewPromptIsThrottledToOncePerMonthFromMyPathOnly() {
        SharePreferencesUtils.INSTANCE.put("KEY_REVIEW_DIALOG_LAST_TRY", 0L);
        assertTrue(ReviewsUtils.Companion.makeReviewsManagerRequest(new MyPathFragment()));
        SharePreferencesUtils.INSTANCE.put("KEY_REVIEW_DIALOG_LAST_TRY", System.currentTimeMillis() - 29L * 24 * 3600 * 1000);
        assertFalse(ReviewsUtils.Companion.makeReviewsManagerRequest(new MyPathFragment()));
        SharePreferencesUtils.INSTANCE.put("KEY_REVIEW_DIALOG_LAST_TRY", System.currentTimeMillis() - 31L * 24 * 3600 * 1000);
        assertTrue(ReviewsUtils.Companion.makeReviewsManagerRequest(new MyPathFragment()));
        // The home asks only after two openings in a row, which nothing counts.
        assertFalse(ReviewsUtils.Companion.makeReviewsManagerRequest(new NewsFragment()));
    }

    /** The app with My path switched on in Remote Config. */
    public static class MyPathApp extends HostApp {
        @Override
        protected Map<String, String> remoteConfig() {
            Map<String, String> values = super.remoteConfig();
            values.put("isMyPathActivated", "true");
            return values;
        }
    }

    private AppDriver loggedIn() {
        Context context = RuntimeEnvironment.getApplication();
        SharePreferencesUtils.INSTANCE.put("KEY_FIRST_LAUNCH", false);
        ManpowerRepository.Companion.getInstance().storeAuthToken(context, "token-paul-martin");
        app.launch();
        if (app.find("Accept all") != null) {
            app.tap("Accept all");
        }
        return app;
    }

    private void closeDialog() {
        if (app.find(s(R.string.ok)) != null) {
            app.tap(s(R.string.ok));
        }
    }

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private Intent lastSentOut() {
        assertFalse("nothing sent out", app.outside.isEmpty());
        return app.outside.get(app.outside.size() - 1);
    }

    private Fragment shown() {
        return ((FragmentActivity) app.current()).getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    private static String s(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }
}
