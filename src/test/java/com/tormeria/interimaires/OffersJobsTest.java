/*
 * Drives the offers features from the app's start, either as a guest or after signing in as the
 * candidate whose server record is keyed by the Lea token. Each test taps and types through
 * AppDriver, then checks the screen's texts together with the requests and state held by
 * app.server. start and logIn get past onboarding, consent and login, and waitFor gives the app's
 * timers time until a view shows. Tests that change the candidate's server data do so before
 * signing in, so the app's first requests already see the change. The tall screen qualifier keeps
 * whole offer lists laid out, so texts() sees every row.
 */
package com.tormeria.interimaires;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.material.slider.Slider;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import standin.BackendServer;

/**
 * The offers tests run from the OFFERS tab against the stand-in server. The screen is tall so that
 * the offer lists show all their rows at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fr-rFR-w360dp-h3000dp-xhdpi")
public class OffersJobsTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own driver and server.
     */
    private final AppDriver app = new AppDriver();

    /**
     * A guest enters through the welcome screen's check_offers button, without signing in.
     */
    private AppDriver asGuest() {
        return start("check_offers").tap("Offres");
    }

    private AppDriver asLea() {
        start("interimaire_button");
        return logIn().tap("Offres");
    }

    /** From the start to the welcome screen's button (onboarding and consent when they show). */
    private AppDriver start(String welcomeButton) {
        app.launch();
        // waitFor returns the first target that is found, in argument order, and the welcome
        // button is listed first. Each onboarding page is therefore advanced only while the button
        // is still absent.
        while (waitFor(welcomeButton, "onboardingNextArrow").equals("onboardingNextArrow")) {
            app.tap("onboardingNextArrow");
        }
        app.tap(welcomeButton);
        // The consent dialog does not always show, so it is accepted only when find returns a
        // view.
        return app.find("Accept all") == null ? app : app.tap("Accept all");
    }

    private AppDriver logIn() {
        waitFor("email_edit");
        // Targets written as "parent/child" name a view inside another view.
        app.type("email_edit/et_credentials", "lea.bernard@interim-portal.example")
                .type("password_edit/et_credentials", "Candidate2024!")
                .tap("login_button");
        // The first start of the main screen asks for consent.
        return app.find("Accept all") == null ? app : app.tap("Accept all");
    }

    /** Lets the app's timers run until one of the targets shows; returns it. */
    private String waitFor(String... targets) {
        // At most 20 rounds of 500 ms, ten seconds of looper time, pass before the AssertionError
        // lists the targets and the current screen. The targets are checked before any idling, so
        // one already showing returns at once.
        for (int i = 0; i < 20; i++) {
            for (String target : targets) {
                if (app.find(target) != null) {
                    return target;
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // settle after advancing the clock lets the work that the timers posted finish before
            // the next check.
            app.settle();
        }
        throw new AssertionError("None of " + Arrays.toString(targets) + " on " + app.current() + " " + app.texts());
    }

    /** From the OFFERS tab: the keyword, then a locality picked from the suggestions, then search. */
    private AppDriver search(String keyword, String typed, String locality) throws InterruptedException {
        app.type("sv_job_keyword_search/et_search_view", keyword);
        if (locality != null) {
            app.tap("sv_locality_keyword_search/et_search_view").type("tieLocalityKeywordSearch", typed);
            // This is a wall-clock pause, not looper time. The locality tests wait 600 ms before
            // they settle and look for suggestions.
            Thread.sleep(600);
            // A null locality skips the locality field, and the search then covers all localities,
            // shown as "Toutes les localités" in recent searches.
            app.settle().tap(locality);
        }
        return app.tap("bt_search_offers");
    }

    private BackendServer.Request last(String path) {
        return last(null, path);
    }

    /**
     * Returns the latest matching request, because each later match overwrites found, or null when
     * none matches. The path is compared exactly, without the query, and a null method matches any
     * method.
     */
    private BackendServer.Request last(String method, String path) {
        BackendServer.Request found = null;
        for (BackendServer.Request request : app.server.received()) {
            if (request.path.equals(path) && (method == null || request.method.equals(method))) {
                found = request;
            }
        }
        return found;
    }

    private JsonObject lea() {
        // The candidate's server record is keyed by the token string that the app sends after
        // login.
        return app.server.state().getAsJsonObject("candidates").getAsJsonObject("token-lea-bernard");
    }

    /**
     * Formats the string resource with args, as the app does for texts such as counts and dates.
     */
    private static String text(int res, Object... args) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(res, args);
    }

    private String screen() {
        return String.join("\n", app.texts());
    }

    private JsonArray stored(String key) {
        // Per-candidate lists in the server state, such as favorites, applications and alerts, are
        // keyed by the same token.
        return app.server.state().getAsJsonObject(key).getAsJsonArray("token-lea-bernard");
    }

    @Test
    public void searchByKeywordAndPlaceListsTheMatchingOffers() throws Exception {
        asGuest();
        // Typing "lyo" brings up suggestions, and "Lyon (69003)" is the one picked.
        search("cariste", "lyo", "Lyon (69003)");

        BackendServer.Request request = last("/offers/search-offers");
        assertEquals("cariste", request.query.get("keywords"));
        // The picked locality travels to the server as the id "69123", not as the postal code
        // shown.
        assertEquals("69123", request.query.get("localisationIds"));
        // The list then asks for the details of offer 1001, the only match.
        assertEquals("1001", last("/offers/offers-details").query.get("id"));
        assertTrue(app.texts().toString(), app.texts().contains("Cariste H/F"));
        assertFalse(app.texts().contains("Soudeur H/F"));
    }

    @Test
    public void localitySuggestionsComeFromWhatIsTyped() throws Exception {
        asGuest().tap("sv_locality_keyword_search/et_search_view").type("tieLocalityKeywordSearch", "v");
        // A single letter sends no /localisations request at all.
        assertNull("one letter asks nothing", last("/localisations"));
        app.type("tieLocalityKeywordSearch", "vill");
        Thread.sleep(600);
        app.settle();
        // After the pause, the typed text is sent as libelle and its suggestions appear on screen.
        assertEquals("vill", last("/localisations").query.get("libelle"));
        assertTrue(app.texts().contains("Villeurbanne (69100)"));
        app.tap("Villeurbanne (69100)");
        assertTrue(app.texts().toString(), app.texts().contains("Villeurbanne (69100)"));
    }

    @Test
    public void filtersAndSortAreSentWithTheSearch() throws Exception {
        asGuest();
        // An empty keyword searches only by locality before the filter screen opens.
        search("", "lyo", "Lyon (69003)").tap("btFilterOffers");
        ((Slider) app.find("slDistance")).setValue(20f);
        app.tap("btRankNoExecutive").tap("btSortDate").tap("btSave");

        BackendServer.Request request = last("/offers/search-offers");
        // The slider's 20f reaches the query as "20", and the not-executive choice as cadre=false.
        assertEquals("20", request.query.get("rayon"));
        assertEquals("false", request.query.get("cadre"));
        List<String> texts = app.texts();
        // Within 20 km of Lyon and not executive: Lyon, Villeurbanne, Vénissieux, Saint-Priest; newest first.
        assertFalse(texts.contains("Responsable logistique H/F"));
        assertTrue(texts.toString(), texts.indexOf("Préparateur de commandes H/F") < texts.indexOf("Cariste CACES 3 H/F"));
    }

    @Test
    public void recentSearchesAreKeptNewestFirstAndRunAgain() throws Exception {
        asGuest();
        // back returns to the search form, where the recent searches are listed.
        search("cariste", null, null).back();
        search("soudeur", null, null).back();

        List<String> texts = app.texts();
        // A recent search is labelled "keyword, locality". The later search, soudeur, must come
        // before cariste.
        int soudeur = texts.indexOf("soudeur, " + "Toutes les localités");
        assertTrue(texts.toString(), soudeur >= 0 && soudeur < texts.indexOf("cariste, Toutes les localités"));
        app.tap("cariste, Toutes les localités");
        // Tapping a recent search runs it again with its own keyword.
        assertEquals("cariste", last("/offers/search-offers").query.get("keywords"));
    }

    @Test
    public void offerDetailsShowTheOfferAndMarkItRead() throws Exception {
        asGuest();
        search("soudeur", null, null).tap("btSeeOffer");

        assertTrue(app.texts().toString(), app.texts().contains("Le 05/01/2026"));
        assertTrue(app.texts().contains("Nantes (44)"));
        // The read offers are kept in the app's preferences under KEY_READ_OFFERS_KEY, and the
        // offer id 1006 must appear in that stored text.
        assertTrue(com.tormeria.interimaires.app.utils.sharepreferences.SharePreferencesUtils.INSTANCE
                .get("KEY_READ_OFFERS_KEY", "[]").contains("1006"));
    }

    @Test
    public void guestFavouriteOpensTheSignInPopup() throws Exception {
        asGuest().tap("sc_favorites");
        // A guest's favourite tap opens the sign-in popup, whose connect button is present.
        assertNotNull(app.find("btnConnect"));
        // A guest's favourite tap sends no cart request.
        assertNull(last("/candidate/cart"));
    }

    @Test
    public void favouriteIsStoredListedAndRemoved() throws Exception {
        asLea();
        search("cariste", "lyo", "Lyon (69003)").tap("btFavorite");
        // Adding a favourite sends the offer id in the JSON body. The server then holds two
        // favorites, so one was already stored for this candidate.
        assertEquals(1001, last("/candidate/cart").json().getAsJsonObject().get("offerId").getAsInt());
        assertEquals(2, stored("favorites").size());

        app.back().tap("sc_favorites");
        List<String> texts = app.texts();
        assertTrue(texts.toString(), texts.contains("Cariste H/F"));
        assertTrue(texts.contains("Préparateur de commandes H/F"));

        // The newest favourite comes first: its toggle removes it.
        app.tap("btFavorite");
        // Removing sends the offer id as a query parameter instead, which leaves one favorite.
        assertEquals("1001", last("/candidate/cart").query.get("offerId"));
        assertEquals(1, stored("favorites").size());
        assertFalse(app.texts().contains("Cariste H/F"));
    }

    @Test
    public void guestApplyIsResumedAfterLoginAndSentWithTheChosenResume() throws Exception {
        asGuest();
        // The sign-in dialog keeps the offer when the phone turns.
        search("cariste", "lyo", "Lyon (69003)").tap("btSeeOffer").tap("btApplyToOffer").rotate().tap("btnConnect");
        logIn();
        BackendServer.Request details = last("/offers/offers-details");
        assertEquals("the saved offer reopens", "1001", details.query.get("id"));
        // After login the saved offer's details are fetched again, now with the candidate's token
        // in the authToken header.
        assertEquals("token-lea-bernard", details.header("authToken"));

        app.tap("btApplyToOffer");
        assertTrue(screen(), app.texts().contains("CV Léa Bernard.pdf"));
        app.tap("btApply");
        JsonObject sent = last("/applications").json().getAsJsonObject();
        assertEquals(1001, sent.get("offerId").getAsInt());
        // The application carries the resume picked on screen, attachment 301 from the server's
        // data, so the count grows to two.
        assertEquals(301, sent.get("attachementId").getAsInt());
        assertEquals(2, stored("applications").size());
        assertTrue(screen(), screen().contains(text(R.string.confirmation_application)));
    }

    @Test
    public void applyAsksForMissingInformationThenOffersToApplyWithoutResume() throws Exception {
        // The job codes are kept aside, so they can be restored once the missing-information
        // screen has been shown.
        JsonArray jobs = lea().getAsJsonArray("listJobCode");
        // JsonObject.add replaces an existing property, so the candidate now has an empty job list
        // on the server.
        lea().add("listJobCode", new JsonArray());
        asLea();
        search("cariste", "lyo", "Lyon (69003)").tap("btSeeOffer").tap("btApplyToOffer");
        assertTrue(screen(), screen().contains(text(R.string.jobs_searched)));
        // Missing information stops the application before any /applications request.
        assertNull(last("/applications"));

        app.tap("btClose");
        lea().add("listJobCode", jobs);
        // With the job codes back and no resumes, the apply flow offers to apply without a resume.
        lea().add("attachements", new JsonArray());
        app.tap("btApplyToOffer").tap("btApplyWithoutResume");
        JsonObject sent = last("/applications").json().getAsJsonObject();
        assertEquals(1001, sent.get("offerId").getAsInt());
        // Accepts an attachementId that is absent or JSON null, but not a value.
        assertFalse(sent.has("attachementId") && !sent.get("attachementId").isJsonNull());
        assertEquals(2, stored("applications").size());
    }

    @Test
    public void aResumeUploadedWhileApplyingIsOfferedAndSent() throws Exception {
        lea().add("attachements", new JsonArray());
        asLea();
        search("cariste", "lyo", "Lyon (69003)").tap("btSeeOffer").tap("btApplyToOffer").tap("btAddResume");
        // pick hands the file to the file chooser the add-resume button opened.
        app.pick(new java.io.File("src/test/resources/docs/cv_lea.pdf"));

        // The uploaded resume is stored on the server and listed by its file name for the
        // application.
        assertEquals(1, lea().getAsJsonArray("attachements").size());
        assertTrue(screen(), app.texts().contains("cv_lea.pdf"));
        app.tap("btApply");
        JsonObject sent = last("/applications").json().getAsJsonObject();
        // The application uses the id the server gave the new attachment.
        assertEquals(lea().getAsJsonArray("attachements").get(0).getAsJsonObject().get("id").getAsInt(),
                sent.get("attachementId").getAsInt());
    }

    @Test
    public void aFailedResumeUploadEndsTheLoadingWithAnError() throws Exception {
        lea().add("attachements", new JsonArray());
        // From here the server answers the upload endpoint with status 500.
        app.server.fail("POST /account/candidate/uploadCvFileAndReturnId", 500);
        asLea();
        search("cariste", "lyo", "Lyon (69003)").tap("btSeeOffer").tap("btApplyToOffer").tap("btAddResume");
        app.pick(new java.io.File("src/test/resources/docs/cv_lea.pdf"));

        assertNotNull(last("/account/candidate/uploadCvFileAndReturnId"));
        // waitFor also matches a visible text, here the global error message.
        waitFor(text(R.string.global_error));
        assertNull("the progress dialog is gone", app.find("progress_dialog"));
        // The failed upload leaves the candidate with no attachments.
        assertEquals(0, lea().getAsJsonArray("attachements").size());
    }

    @Test
    public void myApplicationsListsTheAppliedOffers() throws Exception {
        asLea().tap("sc_applications");
        // The list request is sent to "/applications/", with a trailing slash, so last() keeps it
        // apart from the POST to "/applications".
        assertNotNull(last("/applications/"));
        assertTrue(screen(), app.texts().contains("Soudeur H/F"));
        // applied_date formatted with an empty argument gives its fixed text, which must appear in
        // the joined screen text.
        assertTrue(screen().contains(text(R.string.applied_date, "")));
        assertFalse(app.texts().contains("Cariste H/F"));
    }

    @Test
    public void alertsAreListedAndDeleted() throws Exception {
        asLea().tap("sc_alerts");
        assertTrue(screen(), app.texts().contains("Cariste Lyon"));
        assertTrue(app.texts().contains(text(R.string.number_alerts, 1)));

        // Deleting the one alert sends DELETE to its id path and empties the stored list.
        app.tap("btAccessory").tap("lyDelete").tap(text(R.string.confirm));
        assertEquals("DELETE", last("/candidate/alerts/1").method);
        assertEquals(0, stored("alerts").size());
        assertFalse(screen(), app.texts().contains("Cariste Lyon"));
    }

    @Test
    public void alertIsCreatedFromASearchThenEdited() throws Exception {
        asLea();
        search("cariste", "lyo", "Lyon (69003)").tap("btCreateAlert").type("et_alert_name", "Caristes").tap("bt_save");
        // The method filter keeps the creation POST apart from any other request to the same path.
        JsonObject alert = last("POST", "/candidate/alerts").json().getAsJsonObject().getAsJsonObject("alert");
        assertEquals("Caristes", alert.get("name").getAsString());
        assertEquals("cariste", alert.get("keyWords").getAsString());
        // The alert keeps the search's keyword and the locality id sent by the search, 69123.
        assertEquals("69123", alert.get("codeCommune").getAsString());
        assertEquals(2, stored("alerts").size());
        assertTrue(screen(), app.texts().contains("Caristes"));

        // The newest alert is listed first.
        app.tap("btAccessory").tap("lyEdit").type("et_alert_name", "Caristes Lyon").tap("bt_save");
        assertEquals("PUT", last("/candidate/alerts/2").method);
        // The edited alert is the second stored entry, after the one already on the server, even
        // though the screen lists it first.
        assertEquals("Caristes Lyon", stored("alerts").get(1).getAsJsonObject().get("name").getAsString());
        assertTrue(screen(), app.texts().contains("Caristes Lyon"));
    }

    @Test
    public void noSixthAlert() throws Exception {
        // Four copies of the stored alert, with ids 2 to 5, bring the candidate to five alerts
        // before the app starts.
        JsonArray alerts = stored("alerts");
        for (int id = 2; id <= 5; id++) {
            JsonObject alert = alerts.get(0).getAsJsonObject().deepCopy();
            alert.addProperty("alertId", id);
            alerts.add(alert);
        }
        asLea();
        search("cariste", null, null).tap("btCreateAlert");
        assertTrue(screen(), app.texts().contains(text(R.string.alert_max_number_title)));
        app.tap(text(R.string.i_understood)).back().tap("sc_alerts");
        assertTrue(screen(), app.texts().contains(text(R.string.number_alerts, 5)));
        // At five alerts the alerts list shows no create button.
        assertNull("no create button at five", app.find("btCreateAlert"));
        // Neither attempt reaches the server: no alert creation was posted.
        assertEquals(0, app.server.received().stream().filter(r -> r.method.equals("POST") && r.path.equals("/candidate/alerts")).count());
    }

    @Test
    public void alertResultsListTheOffersThatMatchTheAlert() throws Exception {
        asLea().tap("sc_alerts").tap("btSeeOffers");
        List<String> texts = app.texts();
        assertTrue(texts.toString(), texts.contains("Cariste H/F"));
        assertTrue(texts.contains("Cariste CACES 3 H/F"));
        // Not the Marseille one, nor the others.
        assertEquals(1, texts.stream().filter("Cariste H/F"::equals).count());
        assertFalse(texts.contains("Soudeur H/F"));
        // The details query must include offer 1002.
        assertTrue(last("/offers/offers-details").query.get("id").contains("1002"));
    }

}
