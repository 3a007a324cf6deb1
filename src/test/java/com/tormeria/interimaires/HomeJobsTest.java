/*
 * Robolectric tests that drive the app through an AppDriver: each test launches it, moves through
 * screens by tapping views found by id name or text, and checks what is shown, the requests
 * recorded by the driver's server and the intents collected in its outside list. Logged-in tests
 * store the seeded token before launch and accept the consent screen if it appears. Network
 * answers arrive later, so waitFor keeps calling settle until a condition holds or ten seconds
 * pass. Three shadows, enabled per test through @Config, capture what the app hands to the
 * platform: review flows launched, print jobs, and the HTML a WebView turns into a print document.
 * Expected hour totals are computed from the server's seeded JSON state, which one test also
 * changes before launch.
 */
package com.tormeria.interimaires;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.review.testing.FakeReviewManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tormeria.interimaires.app.container.SplitScreenFragment;
import com.tormeria.interimaires.app.container.view.ManpowerTextField;
import com.tormeria.interimaires.app.login.ui.LoginActivity;
import com.tormeria.interimaires.app.missions.holidays.AbsenceAndHolidaysFragment;
import com.tormeria.interimaires.app.missions.ui.fragment.AssignmentSheetDetailFragment;
import com.tormeria.interimaires.app.missions.ui.fragment.BlablalinesRedirectFragment;
import com.tormeria.interimaires.app.missions.ui.fragment.HoursFragment;
import com.tormeria.interimaires.app.missions.ui.fragment.MissionSheetDetailFragment;
import com.tormeria.interimaires.app.news.ui.fragment.NewsFragment;
import com.tormeria.interimaires.app.profile.ui.fragment.DateChangeFragment;
import com.tormeria.interimaires.app.recommendations.ui.MyPathFragment;
import com.tormeria.interimaires.app.register.ui.RegisterActivity;
import com.tormeria.interimaires.app.recommendations.ui.RecommendationDetailFragment;
import com.tormeria.interimaires.app.remuneration.fragment.CETFragment;
import com.tormeria.interimaires.app.remuneration.fragment.RemunerationFragment;
import com.tormeria.interimaires.app.repository.ManpowerRepository;
import com.tormeria.interimaires.app.reviews.ReviewsUtils;
import com.tormeria.interimaires.app.utils.movingcertificate.CertificateGeneratorFragment;
import com.tormeria.interimaires.app.utils.sharepreferences.SharePreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;

import java.util.function.BooleanSupplier;

/** Home, missions, hours and my path of the seeded temp worker. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * JUnit creates a new test instance for each test method, so each test gets its own driver.
     */
    private final AppDriver app = new AppDriver();

    @Test
    public void homeShowsTheWorkersNewsProposalsAndEachQuickAccessOpensItsScreen() {
        loggedIn();
        assertTrue(shown() + " " + app.texts(), shown() instanceof NewsFragment);
        assertTrue(app.texts().toString(), app.texts().contains(s(R.string.hello_name, "Paul")));
        // Proposals come from a network answer after the home is first shown, hence the wait
        // before reading them.
        waitFor("the proposals", () -> app.texts().contains("Préparateur de commandes"));
        List<String> news = news();
        assertTrue(news.toString(), news.stream().anyMatch(page -> page.contains("Bienvenue dans votre espace intérimaire.")));
        assertTrue(news.stream().anyMatch(page -> page.contains("Vos relevés d'heures de la semaine sont disponibles.")));
        assertTrue(news.stream().anyMatch(page -> page.contains("<b>2 contrats</b> à signer")));
        // The seeded state holds two proposals, which the decline test later removes one after the
        // other.
        assertEquals(2, ((ViewPager) app.find("vp_offers")).getAdapter().getCount());
        // The grid in its order: availability, missions, hours, time-saving account, pay, down payments.
        List<Class<?>> targets = List.of(DateChangeFragment.class, SplitScreenFragment.class, HoursFragment.class,
                CETFragment.class, RemunerationFragment.class, SplitScreenFragment.class);
        for (int position = 0; position < targets.size(); position++) {
            // Looked up again on each pass because the screen is left and re-entered between
            // clicks, so an earlier reference could point at views no longer shown.
            RecyclerView grid = (RecyclerView) app.find("rv_quick_access");
            assertEquals(targets.size(), grid.getAdapter().getItemCount());
            // findViewByPosition returns null for an item not laid out, so all six tiles must fit
            // on the test screen.
            grid.getLayoutManager().findViewByPosition(position).performClick();
            app.settle();
            assertTrue(position + " shows " + shown(), targets.get(position).isInstance(shown()));
            // Some targets open with a dialog; it is dismissed only when an OK button shows, so
            // that back then returns to the home.
            closeDialog();
            app.back();
        }
    }

    @Test
    public void guestHomeShowsTheGuestNewsAndLeadsToSignInAndSignUp() {
        // No token is stored here, so the launch leads to the guest home.
        SharePreferencesUtils.INSTANCE.put("KEY_FIRST_LAUNCH", false);
        app.launch().tap("check_offers").tap("Accept all");
        assertTrue(shown() instanceof NewsFragment);
        assertTrue(news().toString(), news().stream().anyMatch(page -> page.contains("Découvrez les offres d'emploi près de chez vous.")));
        // find returns null when no view shows the text, which proves the hours entry is absent
        // for guests.
        assertNull(app.find(s(R.string.my_hours)));
        app.tap("btn_connect");
        assertTrue(app.current() instanceof LoginActivity);
        // back returns from the login screen to the guest home before the sign-up button is tried.
        app.back().tap("btn_signup");
        assertTrue(app.current() instanceof RegisterActivity);
    }

    @Test
    public void acceptingAProposalSendsTheAnswerAndTakesItOffTheHome() {
        loggedIn();
        waitFor("the proposals", () -> app.texts().contains("Préparateur de commandes"));
        // The first tap applies and the second confirms the dialog that follows.
        app.tap(s(R.string.fast_application)).tap(s(R.string.ok));
        waitFor("the answer", () -> !app.texts().contains("Préparateur de commandes"));
        // The accept answer must carry the first proposal's id in the JSON body along with the
        // answer code the app sends for it.
        assertTrue(app.server.received().stream().anyMatch(r -> r.path.equals("/associate/answer-proposition")
                && r.body.contains("\"idJobOffer\":\"JO-501\"") && r.body.contains("\"reponse\":1")));
        // Only the answered proposal leaves the home; the other one stays.
        assertTrue(app.texts().contains("Magasinier"));
    }

    @Test
    public void decliningAWrittenProposalAnswersNotInterestedAndAPhoneOneCallsDecline() {
        loggedIn();
        waitFor("the proposals", () -> app.texts().contains("Préparateur de commandes"));
        tapOnOffer("Préparateur de commandes", "tv_ignore_offer_proposition");
        app.tap(s(R.string.ok));
        waitFor("the answer", () -> !app.texts().contains("Préparateur de commandes"));
        assertTrue(app.server.received().stream().anyMatch(r -> r.path.equals("/associate/answer-proposition")
                && r.body.contains("\"idJobOffer\":\"JO-501\"") && r.body.contains("\"reponse\":2")
                && r.body.contains("\"motifReponse\":2")));
        // The second seeded proposal is declined through a separate endpoint that takes the offer
        // id as a query parameter rather than a JSON body.
        tapOnOffer("Magasinier", "tv_ignore_offer_proposition");
        app.tap(s(R.string.ok));
        waitFor("the answer", () -> !app.texts().contains("Magasinier"));
        assertTrue(app.server.received().stream().anyMatch(r -> r.path.equals("/associate/declineJobOffer")
                && "JO-502".equals(r.query.get("jobOfferId"))));
        // With both proposals gone the offer pager is no longer in the view hierarchy.
        assertNull(app.find("vp_offers"));
    }

    @Test
    @Config(shadows = {PrintingWebView.class, PrintService.class})
    public void travelCertificateIsFilledFromTheProfileAndPrintedOnA4() {
        // The jobs list is static and so shared across tests; it is emptied so the counts below
        // start at zero.
        PrintService.jobs.clear();
        loggedIn().tap("bt_go_to_certification_form");
        assertTrue(shown() instanceof CertificateGeneratorFragment);
        // The profile address arrives after the form opens, so the test waits for the city before
        // reading the other fields.
        waitFor("the address", () -> "Lyon".equals(field("tv_certificate_city")));
        assertEquals("MARTIN", field("tv_certificate_lastname"));
        assertEquals("12 rue des Lilas", field("tv_certificate_address"));
        // No birth date yet: the button takes no tap.
        app.tap("bt_generate_certificate");
        assertEquals(0, PrintService.jobs.size());
        // Tapping the birth date field opens a picker that date() fills, and the remaining fields
        // are typed before the button is tapped again.
        app.tap("tv_certificate_birthdate").date("12/05/1990").type("tv_certificate_birth_place", "Villeurbanne")
                .type("tv_certificate_profession_nature", "Cariste").type("tv_certificate_profession_place", "Vénissieux")
                .type("tv_certificate_means_transport", "Voiture").tap("bt_generate_certificate");
        assertEquals(1, PrintService.jobs.size());
        PrintService.Job job = PrintService.jobs.get(0);
        // The job name is the app name followed directly by the file title, with no separator.
        assertEquals(s(R.string.app_name) + "Justificatif_deplacement_professionnel_Manpower", job.name);
        assertEquals(PrintAttributes.MediaSize.ISO_A4, job.attributes.getMediaSize());
        for (String line : new String[] {"Nom : MARTIN", "Prénom : Paul", "Date de naissance : 12/05/1990",
                "Lieu de naissance : Villeurbanne", "Adresse du domicile : 12 rue des Lilas 69003 Lyon",
                "Moyen de déplacement : Voiture"}) {
            assertTrue(line, job.html.contains(line));
        }
        // After the print job is sent the app returns to the home.
        assertTrue(shown() instanceof NewsFragment);
    }

    @Test
    public void assignmentSheetShowsTheAppointmentAndLeadsToMapsAndCarpooling() {
        loggedIn().tap(s(R.string.activities_title)).tap(s(R.string.my_missions_line_break));
        waitFor("the assignment sheet", () -> app.texts().contains("Logistique du rhône"));
        app.tap("recyclerView_assignments_sheets/mission_container");
        assertTrue(shown() instanceof AssignmentSheetDetailFragment);
        assertTrue(app.texts().toString(), app.texts().contains("Se présenter à l'accueil des quais."));
        // The detail shows the address upper-cased through the format string, while the map link
        // checked next uses it in its stored case.
        assertTrue(app.texts().contains(s(R.string.assignment_address, "12 RUE DES ENTREPÔTS", "69200", "VÉNISSIEUX")));
        app.tap("bt_maps_redirect");
        assertEquals(Intent.ACTION_VIEW, lastSentOut().getAction());
        // Uri.encode turns the spaces of the address into %20 in the query.
        assertEquals("http://maps.google.com?q=" + Uri.encode("12 rue des Entrepôts 69200 Vénissieux"), lastSentOut().getDataString());
        app.tap("bt_redirect_to_blablalines");
        assertEquals("https://play.google.com/store/apps/details?id=com.blablalines", lastSentOut().getDataString());
    }

    @Test
    public void hoursAreSummedPerWeekAndPerMonthAndTheHotlineIsCalled() {
        // Last week's Monday is kept to decide below whether the week before it is listed.
        LocalDate lastWeek = openTheHoursAtLastWeek();
        app.tap("hours_summary");
        assertTrue(shown() instanceof SplitScreenFragment);
        // String.format uses the JVM's default locale, so 35f becomes "35.00" in an English locale
        // and "35,00" in a French one.
        waitFor("the week's hours", () -> app.texts().contains(String.format("%.02f", 35f)));
        // The week before (listed unless last week starts the month) stops short of last week's first 7 h.
        assertTrue(lastWeek.getDayOfMonth() == 1 || app.texts().contains(String.format("%.02f", 34.5f)));
        assertTrue(app.texts().contains("Entrepôts Martinet"));
        app.tap(s(R.string.by_month));
        // The expected month total is recomputed from the seeded reports rather than written in,
        // since it depends on where last week falls in its month.
        String monthTotal = s(R.string.hours_format_two_digits, workedHoursOfTheMonthOfLastWeek());
        waitFor("the month's hours", () -> app.texts().contains(monthTotal));
        // back leaves the hours summary, and the help screen is opened from the hours screen.
        app.back().tap("bt_hours_help");
        // The permission is granted before the tap so that the app sends ACTION_CALL instead of
        // asking for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        app.tap("bt_call_hours_help");
        assertEquals(Intent.ACTION_CALL, lastSentOut().getAction());
        assertEquals("tel:" + s(R.string.contact_salaries_phonenumber), lastSentOut().getDataString());
    }

    @Test
    public void aReportWithoutCustomerLeavesTheHoursShown() {
        // The server state is edited before launch, so the app loads the added report with the
        // others.
        JsonArray reports = app.server.state().getAsJsonObject("activityReports").getAsJsonArray("token-paul-martin");
        JsonObject noCustomer = reports.get(1).getAsJsonObject().deepCopy();
        noCustomer.addProperty("id", "R-3");
        // Dates are week offsets: "W-3" reads as three weeks before this week's Monday, as
        // workedHoursOfTheMonthOfLastWeek parses them.
        noCustomer.addProperty("date", "W-3");
        // Dropping the customer object is the case under test; the other fields stay as copied
        // from the second report.
        noCustomer.remove("assignmentCustomer");
        reports.add(noCustomer);
        openTheHoursAtLastWeek();
        assertTrue(app.texts().toString(), app.texts().contains("35h"));
        // No global error message may appear on account of the report without a customer.
        assertNull(app.find(s(R.string.global_error)));
    }

    /** Logs in, opens the hours and waits for last week's summary; returns last week's Monday. */
    private LocalDate openTheHoursAtLastWeek() {
        loggedIn().tap(s(R.string.activities_title)).tap(s(R.string.my_hours_line_break));
        assertTrue(shown() instanceof HoursFragment);
        // previousOrSame gives this week's Monday (today if today is a Monday), and minusWeeks(1)
        // steps back seven days to last week's Monday.
        LocalDate lastWeek = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).minusWeeks(1);
        DateTimeFormatter day = DateTimeFormatter.ofPattern("dd/MM/yy");
        // The interval runs from Monday to the following Sunday, six days later, both as dd/MM/yy.
        String interval = s(R.string.from_to_date, day.format(lastWeek), day.format(lastWeek.plusDays(6)));
        waitFor("the last week", () -> app.texts().contains(interval));
        return lastWeek;
    }

    @Test
    public void missionsSplitPendingFromHistoryByDate() {
        loggedIn().tap(s(R.string.activities_title)).tap(s(R.string.my_missions_line_break));
        assertTrue(shown() instanceof SplitScreenFragment);
        assertTrue(app.texts().toString(), app.texts().contains("Agent logistique"));
        // The pending tab and the history tab each show only their own mission.
        assertFalse(app.texts().contains("Manutentionnaire"));
        app.tap(s(R.string.history));
        assertTrue(app.texts().toString(), app.texts().contains("Manutentionnaire"));
        assertFalse(app.texts().contains("Agent logistique"));
    }

    @Test
    public void missionSheetShowsTheMission() {
        loggedIn().tap(s(R.string.activities_title)).tap(s(R.string.my_missions_line_break)).tap("rv_missions_sheets/bt_mission_see_detail");
        assertTrue(shown() instanceof MissionSheetDetailFragment);
        assertTrue(app.texts().toString(), app.texts().contains("35h"));
    }

    @Test
    public void absencesWithoutTheAppLeadToItsStorePage() {
        loggedIn().tap(s(R.string.activities_title)).tap(s(R.string.my_holidays_menu_title_line_break));
        assertTrue(shown() instanceof AbsenceAndHolidaysFragment);
        // No app is registered for this package, so the tap leads to its store page.
        app.tap("btn_open_chronotime");
        assertEquals("https://play.google.com/store/apps/details?id=com.gfi.chronotime400", lastSentOut().getDataString());
    }

    @Test
    public void absencesWithTheAppOpenItWithTheAdvantageToken() {
        // Registers the package with Robolectric's package manager, so the app finds it installed.
        install("com.gfi.chronotime400");
        loggedIn().tap(s(R.string.activities_title)).tap(s(R.string.my_holidays_menu_title_line_break)).tap("btn_open_chronotime");
        // Before opening the app, its token is fetched from the advantages endpoint with the
        // platform query value 2.
        assertTrue(app.server.received().stream().anyMatch(r -> r.path.equals("/advantages")
                && "2".equals(r.query.get("plateform"))));
        // The deep link carries the token from the server's answer.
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
    public void myPathCountsTheRecommendationsAndOpensTheBestAsset() {
        loggedIn().tap(s(R.string.profile_title)).tap(s(R.string.my_path_recommendations));
        assertTrue(shown() + " " + app.texts(), shown() instanceof MyPathFragment);
        // Passes if any shown text contains "3", the seeded recommendation count.
        assertTrue(app.texts().toString(), app.texts().stream().anyMatch(text -> text.contains("3")));
        app.tap("cv_best_asset");
        assertTrue(shown() instanceof RecommendationDetailFragment);
        assertTrue(app.texts().toString(), app.texts().contains(s(R.string.team_spirit)));
    }

    @Test
    public void reviewPromptIsThrottledToOncePerMonth() {
        // A last try at time zero is more than a month ago, so the first request is allowed.
        SharePreferencesUtils.INSTANCE.put("KEY_REVIEW_DIALOG_LAST_TRY", 0L);
        assertTrue(ReviewsUtils.Companion.makeReviewsManagerRequest(new MyPathFragment()));
        // The L suffix keeps the product long: 31 days is 2,678,400,000 ms, above the int maximum
        // of 2,147,483,647, so int arithmetic would overflow.
        SharePreferencesUtils.INSTANCE.put("KEY_REVIEW_DIALOG_LAST_TRY", System.currentTimeMillis() - 29L * 24 * 3600 * 1000);
        assertFalse(ReviewsUtils.Companion.makeReviewsManagerRequest(new MyPathFragment()));
        SharePreferencesUtils.INSTANCE.put("KEY_REVIEW_DIALOG_LAST_TRY", System.currentTimeMillis() - 31L * 24 * 3600 * 1000);
        assertTrue(ReviewsUtils.Companion.makeReviewsManagerRequest(new MyPathFragment()));
        // The home asks only from the app's second opening.
        assertFalse(ReviewsUtils.Companion.makeReviewsManagerRequest(new NewsFragment()));
    }

    @Test
    @Config(shadows = ReviewCard.class)
    public void theHomeAsksForAReviewFromTheAppsSecondOpening() {
        // The counter is static, so it is reset before the app runs.
        ReviewCard.launched = 0;
        loggedIn();
        assertTrue(shown() instanceof NewsFragment);
        assertEquals(0, ReviewCard.launched);
        // Taken before the restart, so any last-try time written by the review flow must be at or
        // after it.
        long opened = System.currentTimeMillis();
        // The restart is the app's second opening, the first at which the home asks for a review.
        app.restart();
        assertTrue(shown() instanceof NewsFragment);
        assertEquals(1, ReviewCard.launched);
        // The flow's end is written down: the next prompts wait a month from it.
        assertTrue(SharePreferencesUtils.INSTANCE.get("KEY_REVIEW_DIALOG_LAST_TRY", 0L) >= opened);
    }

    /** The Play Store's review card: the review library's own stand-in, which counts the flows that the app launches. */
    @Implements(ReviewManagerFactory.class)
    public static class ReviewCard {
        /**
         * Static because Robolectric, not the test, creates the shadow, so the test reads the
         * count through the class.
         */
        static int launched;

        @Implementation
        protected static ReviewManager create(Context context) {
            // FakeReviewManager from the review library's testing package does the flow; the
            // override only counts launches before delegating.
            return new FakeReviewManager(context) {
                @Override
                public Task<Void> launchReviewFlow(Activity activity, ReviewInfo info) {
                    launched++;
                    return super.launchReviewFlow(activity, info);
                }
            };
        }
    }

    /** The device's print service (absent under Robolectric): keeps the jobs sent to it. */
    @Implements(PrintManager.class)
    public static class PrintService {
        /**
         * Static for the same reason as the review counter, and cleared by the print test before
         * use.
         */
        static final List<Job> jobs = new ArrayList<>();

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter document, PrintAttributes attributes) {
            // Expects the adapter made by PrintingWebView, whose HTML it keeps; any other adapter
            // type fails this cast. No PrintJob is returned.
            jobs.add(new Job(name, ((HtmlDocument) document).html, attributes));
            return null;
        }

        static final class Job {
            final String name;
            final String html;
            final PrintAttributes attributes;

            Job(String name, String html, PrintAttributes attributes) {
                this.name = name;
                this.html = html;
                this.attributes = attributes;
            }
        }
    }

    /** A WebView whose print document is the HTML it was given (the browser engine lays it out on a device). */
    @Implements(WebView.class)
    public static class PrintingWebView extends ShadowWebView {
        @Implementation
        protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
            // As on a device, the page then finishes loading and the client hears of it.
            performSuccessfulPageLoadClientCallbacks();
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }

        @Implementation
        protected PrintDocumentAdapter createPrintDocumentAdapter(String name) {
            // The printed HTML is the data of the last loadDataWithBaseURL call on this WebView.
            return new HtmlDocument(getLastLoadDataWithBaseURL().data);
        }
    }

    /**
     * Carries the HTML only; layout and writing do nothing, since the test reads the text
     * directly.
     */
    static final class HtmlDocument extends PrintDocumentAdapter {
        final String html;

        HtmlDocument(String html) {
            this.html = html;
        }

        @Override
        public void onLayout(PrintAttributes old, PrintAttributes attributes, CancellationSignal signal,
                LayoutResultCallback callback, Bundle extras) {
        }

        @Override
        public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal signal,
                WriteResultCallback callback) {
        }
    }

    private AppDriver loggedIn() {
        Context context = RuntimeEnvironment.getApplication();
        // Skips the first-launch screen, as the guest test does.
        SharePreferencesUtils.INSTANCE.put("KEY_FIRST_LAUNCH", false);
        // The token is stored before launch, so the app starts as the seeded worker.
        ManpowerRepository.Companion.getInstance().storeAuthToken(context, "token-paul-martin");
        app.launch();
        // The consent screen may not be shown at every launch, so it is accepted only when
        // present.
        if (app.find("Accept all") != null) {
            app.tap("Accept all");
        }
        return app;
    }

    /** The HTML of each news page, the pager turned to each in turn. */
    private List<String> news() {
        ViewPager pager = (ViewPager) app.find("vp_news");
        List<String> pages = new ArrayList<>();
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            // Turning without animation and then settling lets the page lay out before its
            // WebViews are read.
            pager.setCurrentItem(page, false);
            app.settle();
            // The pager also keeps neighbouring pages as children, so one page's HTML can be
            // collected more than once; callers use anyMatch, which is unaffected.
            collectWebPages(pager, pages);
        }
        return pages;
    }

    private static void collectWebPages(View view, List<String> pages) {
        if (view instanceof WebView) {
            // Reads the data of the last loadData call, not of loadDataWithBaseURL.
            pages.add(shadowOf((WebView) view).getLastLoadData().data);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectWebPages(((ViewGroup) view).getChildAt(i), pages);
            }
        }
    }

    /** The text of a form field. */
    private String field(String idName) {
        // The field wraps an inner text area, whose text is returned.
        return ((ManpowerTextField) app.find(idName)).getTextArea().getText().toString();
    }

    /** The seeded worked hours of the days in the month of last week's Monday. */
    private float workedHoursOfTheMonthOfLastWeek() {
        LocalDate monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        YearMonth month = YearMonth.from(monday.minusWeeks(1));
        float total = 0;
        for (JsonElement element : app.server.state().getAsJsonObject("activityReports")
                .getAsJsonArray("token-paul-martin")) {
            JsonObject report = element.getAsJsonObject();
            // substring(1) drops the leading "W" and parseInt reads the signed offset: "W-1" gives
            // -1, so the report starts one week before this week's Monday.
            LocalDate start = monday.plusWeeks(Integer.parseInt(report.get("date").getAsString().substring(1)));
            JsonArray hours = report.getAsJsonArray("dailyHours");
            for (int day = 0; day < hours.size(); day++) {
                // Each dailyHours index is a day after the report's start, and only days in last
                // week's month count: if last week runs from the 29th to the 4th, only its days up
                // to the month's end add to the total.
                if (YearMonth.from(start.plusDays(day)).equals(month)) {
                    total += hours.get(day).getAsFloat();
                }
            }
        }
        return total;
    }

    /** Taps a view of the proposal page that shows the given title. */
    private void tapOnOffer(String title, String idName) {
        ViewPager pager = (ViewPager) app.find("vp_offers");
        // Only the pages the pager has created are among its children.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            TextView shownTitle = page.findViewById(R.id.tv_job_title);
            // getText returns a CharSequence, hence contentEquals rather than equals.
            if (title.contentEquals(shownTitle.getText())) {
                // The id is resolved from its name at run time through the page's resources.
                page.findViewById(page.getResources().getIdentifier(idName, "id", page.getContext().getPackageName()))
                        .performClick();
                app.settle();
                return;
            }
        }
        // Fails the test when no created page shows the title.
        throw new AssertionError("No proposal " + title);
    }

    /** Lets the app run until the condition holds (network answers come when they come). */
    private void waitFor(String what, BooleanSupplier done) {
        // A wall-clock deadline of ten seconds; each pass calls settle so pending app work and
        // network answers can arrive.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // The message lists the shown texts to help explain the failure.
                throw new AssertionError("Waited in vain for " + what + " on " + app.texts());
            }
            app.settle();
        }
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
        // Fails with a clear message rather than reading index -1 of an empty list.
        assertFalse("nothing sent out", app.outside.isEmpty());
        return app.outside.get(app.outside.size() - 1);
    }

    private Fragment shown() {
        // Assumes the current activity is a FragmentActivity and returns the fragment in its main
        // container, or null if that container holds none.
        return ((FragmentActivity) app.current()).getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    private static String s(int id, Object... args) {
        // With no arguments getString returns the plain resource string; with arguments they fill
        // its format placeholders.
        return RuntimeEnvironment.getApplication().getString(id, args);
    }
}
