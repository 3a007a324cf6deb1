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
import com.google.gson.JsonParser;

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
 * The offers jobs (D1–D11) run from the OFFERS tab against the stand-in server. The screen is tall so that
 * the offer lists show all their rows at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp-xhdpi")
public class OffersJobsTest {

    /** The stand-in login answers without the candidate's fields, so the session gates stop a login. */

    private final AppDriver app = new AppDriver();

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
        while (waitFor(welcomeButton, "onboardingNextArrow").equals("onboardingNextArrow")) {
            app.tap("onboardingNextArrow");
        }
        app.tap(welcomeButton);
        return app.find("Accept all") == null ? app : app.tap("Accept all");
    }

    private AppDriver logIn() {
        waitFor("email_edit");
        return app.type("email_edit/et_credentials", "lea.bernard@interim-portal.example")
                .type("password_edit/et_credentials", "Candidate2024!")
                .tap("login_button");
    }

    /** Lets the app's timers run until one of the targets shows; returns it. */
    private String waitFor(String... targets) {
        for (int i = 0; i < 20; i++) {
            for (String target : targets) {
                if (app.find(target) != null) {
                    return target;
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            app.settle();
        }
        throw new AssertionError("None of " + Arrays.toString(targets) + " on " + app.current() + " " + app.texts());
    }

    /** From the OFFERS tab: the keyword, then a locality picked from the suggestions, then search. */
    private AppDriver search(String keyword, String typed, String locality) throws InterruptedException {
        app.type("sv_job_keyword_search/et_search_view", keyword);
        if (locality != null) {
            app.tap("sv_locality_keyword_search/et_search_view").type("tieLocalityKeywordSearch", typed);
            Thread.sleep(600);
            app.settle().tap(locality);
        }
        return app.tap("bt_search_offers");
    }

    private BackendServer.Request last(String path) {
        BackendServer.Request found = null;
        for (BackendServer.Request request : app.server.received()) {
            if (request.path.equals(path)) {
                found = request;
            }
        }
        return found;
    }

    private JsonArray stored(String key) {
        return app.server.state().getAsJsonObject(key).getAsJsonArray("token-lea-bernard");
    }

    @Test
    public void searchByKeywordAndPlaceListsTheMatchingOffers() throws Exception {
        asGuest();
        search("cariste", "lyo", "Lyon (69003)");

        BackendServer.Request request = last("/offers/search-offers");
        assertEquals("cariste", request.query.get("keywords"));
        assertEquals("69123", request.query.get("localisationIds"));
        assertEquals("1001", last("/offers/offers-details").query.get("id"));
        assertTrue(app.texts().toString(), app.texts().contains("Cariste H/F"));
        assertFalse(app.texts().contains("Soudeur H/F"));
    }

    @Test
    public void localitySuggestionsComeFromWhatIsTyped() throws Exception {
        asGuest().tap("sv_locality_keyword_search/et_search_view").type("tieLocalityKeywordSearch", "v");
        assertNull("one letter asks nothing", last("/localisations"));
        app.type("tieLocalityKeywordSearch", "vill");
        Thread.sleep(600);
        app.settle();
        assertEquals("vill", last("/localisations").query.get("libelle"));
        assertTrue(app.texts().contains("Villeurbanne (69100)"));
        app.tap("Villeurbanne (69100)");
        assertTrue(app.texts().toString(), app.texts().contains("Villeurbanne (69100)"));
    }

    @Test
    public void filtersAndSortAreSentWithTheSearch() throws Exception {
        asGuest();
        search("", "lyo", "Lyon (69003)").tap("btFilterOffers");
        ((Slider) app.find("slDistance")).setValue(20f);
        app.tap("btRankNoExecutive").tap("btSortDate").tap("btSave");

        BackendServer.Request request = last("/offers/search-offers");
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
        search("cariste", null, null).back();
        search("soudeur", null, null).back();

        List<String> texts = app.texts();
        int soudeur = texts.indexOf("soudeur, " + "Toutes les localités");
        assertTrue(texts.toString(), soudeur >= 0 && soudeur < texts.indexOf("cariste, Toutes les localités"));
        app.tap("cariste, Toutes les localités");
        assertEquals("cariste", last("/offers/search-offers").query.get("keywords"));
    }

    @Test
    public void offerDetailsShowTheOfferAndMarkItRead() throws Exception {
        asGuest();
        search("soudeur", null, null).tap("btSeeOffer");

        assertTrue(app.texts().toString(), app.texts().contains("Le 05/01/2026"));
        assertTrue(app.texts().contains("Nantes (44)"));
        assertTrue(com.tormeria.interimaires.app.utils.sharepreferences.SharePreferencesUtils.INSTANCE
                .get("KEY_READ_OFFERS_KEY", "[]").contains("1006"));
    }

    @Test
    public void guestFavouriteOpensTheSignInPopup() throws Exception {
        asGuest().tap("sc_favorites");
        assertNotNull(app.find("btnConnect"));
        assertNull(last("/candidate/cart"));
    }

}
