/*
 * Drives the app under Robolectric, through login, sign-up, account securing and logout, with an
 * AppDriver that launches it, looks views up by id or by shown text, and taps and types, and with
 * a BackendServer whose received requests and JSON state the tests read and edit. Most tests first
 * seed a flag into a server account or associate, so that a different screen follows the login.
 * They then check the current activity, the texts on screen, the token stored by the app and the
 * last request of a given method and path. Two WebView shadows let the terms pages finish loading
 * and reach their end.
 */
package com.tormeria.interimaires;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tormeria.interimaires.app.common.view.ManpowerCredentialEditText;
import com.tormeria.interimaires.app.container.MainActivity;
import com.tormeria.interimaires.app.login.ui.LoginActivity;
import com.tormeria.interimaires.app.login.ui.PasswordActivity;
import com.tormeria.interimaires.app.login.ui.TOUActivity;
import com.tormeria.interimaires.app.register.ui.RegisterActivity;
import com.tormeria.interimaires.app.repository.ManpowerRepository;
import com.tormeria.interimaires.app.secureaccount.securepassword.SecurePasswordActivity;
import com.tormeria.interimaires.app.secureaccount.temporaryemail.TemporaryEmailActivity;
import com.tormeria.interimaires.app.utils.sharepreferences.SharePreferencesUtils;
import com.tormeria.interimaires.app.welcome.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

import standin.BackendServer;

/** Account tests from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Login of the account at index 0 of the server's accounts, the one that account(0) and
     * associate(0) seed and read back.
     */
    private static final String PAUL = "paul.martin@interim-portal.example";
    /**
     * Login of the account at index 1, the one that associate(1) seeds.
     */
    private static final String LEA = "lea.bernard@interim-portal.example";

    /**
     * JUnit 4 makes a new instance of the test class for each test method, so each test gets its
     * own driver.
     */
    private final AppDriver app = new AppDriver();

    /**
     * Also called in the middle of a test, to log in a second time from a state with no session.
     */
    @Before
    public void loggedOut() {
        // A fresh process holds no session: the repository singleton outlives the previous test.
        ManpowerRepository.Companion.getInstance().clearAuthToken(RuntimeEnvironment.getApplication());
    }

    /**
     * The loop taps the onboarding arrow for as long as it is shown, so it handles any number of
     * onboarding pages, including none, before choosing the temp-worker login.
     */
    private AppDriver toLogin() {
        app.launch();
        while (app.find("onboardingNextArrow") != null) {
            app.tap("onboardingNextArrow");
        }
        return app.tap("interimaire_button");
    }

    /**
     * The consent prompt is tapped only when it shows, so the helper ends on the screen that
     * follows the login either way.
     */
    private AppDriver logIn(String login, String password) {
        toLogin().type("email_edit", login).type("password_edit", password).tap("login_button");
        if (app.find("Accept all") != null) {
            app.tap("Accept all");
        }
        return app;
    }

    /**
     * Indexes follow the server's accounts array. The tests write to the returned objects to seed
     * the server and read them to check what it saved.
     */
    private JsonObject account(int index) {
        return app.server.state().getAsJsonArray("accounts").get(index).getAsJsonObject();
    }

    private JsonObject associate(int index) {
        return account(index).getAsJsonObject("associate");
    }

    /**
     * Null when no token is stored, as the failed-login and logout tests expect.
     */
    private String storedToken() {
        return SharePreferencesUtils.INSTANCE.getToken(RuntimeEnvironment.getApplication(), null);
    }

    /**
     * Keeps the last match of the whole list, so after several PATCHes to one path only the newest
     * body is compared, and returns null when nothing matched.
     */
    private BackendServer.Request lastReceived(String method, String path) {
        BackendServer.Request found = null;
        for (BackendServer.Request request : app.server.received()) {
            if (request.method.equals(method) && request.path.equals(path)) {
                found = request;
            }
        }
        return found;
    }

    /**
     * Resolves a string resource in the app's own locale, so the assertions follow its
     * translations.
     */
    private String s(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }

    @Test
    public void logInWithTheSeededTempWorker() {
        logIn(PAUL, "Interim2024!");

        assertTrue(app.current() instanceof MainActivity);
        assertTrue(app.texts().contains("Bonjour Paul !"));
        assertEquals("token-paul-martin", storedToken());
        // The login is matched on its query parameters: the login and the platform value that the
        // app sends.
        assertTrue(app.server.received().stream().anyMatch(r -> r.path.equals("/login")
                && PAUL.equals(r.query.get("login")) && "2".equals(r.query.get("platform"))));
    }

    @Test
    public void logInRefusesAWrongPasswordAndAnUnknownUser() {
        toLogin().type("email_edit", PAUL).type("password_edit", "wrong").tap("login_button");
        assertTrue(app.current() instanceof LoginActivity);
        // A wrong password for a known login gives the invalid-credentials message; a login the
        // server doesn't know gives a different message, checked below.
        assertTrue(app.texts().contains(s(R.string.invalid_credentials)));

        app.type("email_edit", "nobody@interim-portal.example").type("password_edit", "Interim2024!");
        assertFalse("the error goes once retyped", app.texts().contains(s(R.string.invalid_credentials)));
        app.tap("login_button");
        assertTrue(app.texts().contains(s(R.string.login_error_unknown_user)));
        // No token is stored after either failure.
        assertNull(storedToken());
    }

    @Test
    public void logInNeedsBothFields() {
        toLogin().type("email_edit", PAUL);
        // With only the e-mail filled in, the login button stays disabled.
        assertFalse(app.find("login_button").isEnabled());
        // The keyboard's action still tries to log in.
        ((EditText) app.find("password_edit/et_credentials")).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Lets the work queued by the editor action run before the checks below.
        app.settle();
        assertTrue(app.texts().contains(s(R.string.login_missing_parameter)));
        // The missing field is caught in the app: no login request reaches the server.
        assertTrue(app.server.received().stream().noneMatch(r -> r.path.equals("/login")));
    }

    @Test
    public void forgottenPasswordOpensTheSiteInTheBrowser() {
        toLogin().tap("forgotten_password_button");

        // The last intent recorded in app.outside is the one that this tap produced.
        Intent sent = app.outside.get(app.outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertEquals("https://www.interim-portal.example/mot-de-passe-oublie", sent.getDataString());
    }

    @Test
    public void forcedPasswordChange() {
        // Seeding this flag before the login sends the user to the forced password change instead
        // of the home screen.
        associate(0).addProperty("mustChangePassword", true);
        logIn(PAUL, "Interim2024!");
        assertTrue(app.current() instanceof PasswordActivity);

        app.type("password_edit", "Nouveau2025!").type("password_confirmation_edit", "Nouveau2025!").tap("confirm_button");
        if (app.find("Accept all") != null) {
            app.tap("Accept all");
        }

        // The PATCH body holds the new password and nothing else.
        assertEquals("{\"password\":\"Nouveau2025!\"}", lastReceived("PATCH", "/associate.json").body);
        assertEquals("Nouveau2025!", account(0).get("password").getAsString());
        assertTrue(app.current() instanceof MainActivity);

        // The change is not asked again.
        loggedOut();
        // Logging in again with the password saved in account(0) now leads straight home.
        logIn(PAUL, "Nouveau2025!");
        assertTrue(app.current() instanceof MainActivity);
    }

    @Test
    public void theTemporaryEmailGateComesBeforeTheWeakPasswordOne() {
        associate(0).addProperty("isTemporaryEmail", true);
        associate(0).addProperty("securePassword", 0);
        logIn(PAUL, "Interim2024!");

        // The temporary-email screen also lists the password step, so the weak-password gate is
        // still ahead of the user, not skipped.
        assertTrue(app.current() instanceof TemporaryEmailActivity);
        assertTrue(app.texts().contains(s(R.string.add_your_email_address)));
        assertTrue(app.texts().contains(s(R.string.strengthen_your_password)));
    }

    /**
     * The WebView has no renderer under Robolectric: a page loads as on a phone (its client hears it finish),
     * measures as a long text would and scales to the screen's density; it prints as the host's does.
     */
    @Implements(WebView.class)
    public static class RenderedWebView extends HomeJobsTest.PrintingWebView {
        /** A javascript: address runs in the page that stays, as the news' style does. */
        @Implementation
        protected void loadUrl(String url) {
            // A javascript: address gets no page-load callbacks, so the client is not told a
            // second time that the page finished.
            if (url.startsWith("javascript:")) {
                performNoPageLoadClientCallbacks();
            } else {
                // Any other address tells the WebViewClient that the page started and finished, so
                // listeners such as the terms screens' clients hear onPageFinished.
                performSuccessfulPageLoadClientCallbacks();
            }
            super.loadUrl(url);
        }

        @Implementation
        protected int getContentHeight() {
            // A fixed height in page units, multiplied by getScale to give the scrollable height:
            // at density 2 the content is 6000 pixels, so a view 1000 pixels tall reaches the end
            // at a scrollY of 5000.
            return 3000;
        }

        @Implementation
        protected float getScale() {
            // The scale equals the screen density, as for a page shown without zoom.
            return realView.getResources().getDisplayMetrics().density;
        }
    }

    /** A page that takes the place its parent gives it, as the renderer lets it on a phone. */
    @Implements(WebView.class)
    public static class LaidOutWebView extends RenderedWebView {
        @Implementation
        protected boolean setFrame(int left, int top, int right, int bottom) {
            // Robolectric's reflector calls View.setFrame directly, past the shadowed WebView, so
            // the page gets real bounds and getHeight() returns the height its parent gives. The
            // end-of-terms scroll in the register test depends on it.
            return reflector(Frame.class, realView).setFrame(left, top, right, bottom);
        }

        @ForType(View.class)
        interface Frame {
            @Direct
            boolean setFrame(int left, int top, int right, int bottom);
        }
    }

    @Test
    @Config(shadows = RenderedWebView.class)
    public void acceptTheTermsOfUseOnceReadToTheEnd() {
        // The account at index 1 starts with its terms not accepted, which puts the terms screen
        // after its login.
        associate(1).addProperty("touAccepted", false);
        logIn(LEA, "Candidate2024!");
        assertTrue(app.current() instanceof TOUActivity);

        // The button takes no tap until the terms are read to their end.
        app.tap("tou_validation_view");
        // Still on the terms screen, because the first tap was ignored.
        assertTrue(app.current() instanceof TOUActivity);
        // scroll_down takes the page to its end, which enables the validation button.
        app.tap("scroll_down").tap("tou_validation_view");
        assertTrue(app.current() instanceof MainActivity);

        // The PATCH body holds only the acceptance, and the server stored it.
        assertEquals("{\"touAccepted\":true}", lastReceived("PATCH", "/associate.json").body);
        assertTrue(associate(1).get("touAccepted").getAsBoolean());
    }

    @Test
    public void secureAWeakPassword() {
        // A securePassword of 0 puts the secure-password flow after the login.
        associate(0).addProperty("securePassword", 0);
        logIn(PAUL, "Interim2024!");
        assertTrue(app.current() instanceof SecurePasswordActivity);

        app.tap("bt_begin_secure_account").type("et_former_password", "Interim2024!");
        // Old password rules: eight characters, a capital letter, a digit.
        app.type("et_new_password", "Solide7").type("et_confirm_new_password", "Solide7");
        // "Solide7" has seven characters, one short of the eight needed, so saving stays disabled.
        assertFalse(app.find("bt_save_password").isEnabled());
        // A password holding the first name is rejected: the field's baseline turns red.
        app.type("et_new_password", "Paul2025!");
        View baseline = ((ManpowerCredentialEditText) app.find("et_new_password")).getBinding().ivBaseline;
        // The red comes from the baseline's ColorDrawable background.
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.red_availability_date),
                ((ColorDrawable) baseline.getBackground()).getColor());
        // No capital letter, so saving stays disabled.
        app.type("et_new_password", "solide2025").type("et_confirm_new_password", "solide2025");
        assertFalse(app.find("bt_save_password").isEnabled());
        // Ten characters, with a capital and a digit and without the first name, so saving is
        // enabled.
        app.type("et_new_password", "Solide2025").type("et_confirm_new_password", "Solide2025");
        assertTrue(app.find("bt_save_password").isEnabled());
        app.tap("bt_save_password");

        JsonObject sent = JsonParser.parseString(lastReceived("PATCH", "/associate.json").body).getAsJsonObject();
        assertEquals("Solide2025", sent.get("password").getAsString());
        // The same PATCH marks the password as secure (1), and the server stored both values.
        assertEquals(1, sent.get("securePassword").getAsInt());
        assertEquals("Solide2025", account(0).get("password").getAsString());
        assertEquals(1, associate(0).get("securePassword").getAsInt());
        // Only the confirmation button leads on to the home screen.
        app.tap("bt_access_account");
        assertTrue(app.current() instanceof MainActivity);
    }

    @Test
    @Config(shadows = RenderedWebView.class)
    public void replaceATemporaryEmail() {
        String email = "paul.martin@mail.example";
        associate(0).addProperty("isTemporaryEmail", true);
        logIn(PAUL, "Interim2024!");
        assertTrue(app.current() instanceof TemporaryEmailActivity);

        // The confirmation differs from the address, so the next step stays disabled.
        app.tap("btBeginSecureAccount").type("tv_email_address", email).type("tv_confirm_email_address", "paul@mail.example");
        assertFalse(app.find("bt_next_step").isEnabled());
        app.type("tv_confirm_email_address", email).tap("bt_next_step");

        assertEquals("{\"email\":\"" + email + "\"}", lastReceived("PATCH", "/associate.json").body);
        // The server replaced the login with the new address and cleared the temporary flag.
        assertEquals(email, account(0).get("login").getAsString());
        assertFalse(associate(0).get("isTemporaryEmail").getAsBoolean());
        // The terms step that follows the e-mail needs the RenderedWebView shadow so that its page
        // finishes loading.
        app.tap("termsImageViewBottomScroll").tap("acceptTermsButton");
        // lastReceived returns the newest PATCH to the path, this time the terms acceptance rather
        // than the e-mail.
        assertEquals("{\"touAccepted\":true}", lastReceived("PATCH", "/associate.json").body);
        // The remaining step is put off, and the user reaches the home screen.
        app.tap("do_later");
        assertTrue(app.current() instanceof MainActivity);
    }

    @Test
    public void verifyEmailResendsTheMail() {
        associate(0).addProperty("validMail", false);
        logIn(PAUL, "Interim2024!");
        // With an unvalidated e-mail the home screen shows the message that names the account's
        // login.
        assertTrue(app.texts().contains("Cliquez sur le lien envoyé à " + PAUL + " pour valider votre adresse."));

        app.tap("msgMailResend");

        assertTrue(app.texts().contains(s(R.string.email_just_sent)));
        // The server counts one verification mail sent for the resend.
        assertEquals(1, account(0).get("verificationMailsSent").getAsInt());
    }

    private AppDriver toRegister() {
        app.launch();
        while (app.find("onboardingNextArrow") != null) {
            app.tap("onboardingNextArrow");
        }
        app.tap("signup_button");
        // The sign-up button on the welcome screen opens registration.
        assertTrue(app.current() instanceof RegisterActivity);
        return app;
    }

    /** Through the register steps from the e-mail to the gender (a woman). */
    private AppDriver registerUpToThePhone(String email) {
        // The names are typed in lower case; the account the server creates holds them
        // capitalised, as the register test checks.
        return app.type("te_email", email).tap("validate_email_button")
                .type("te_firstname", "camille").tap("validate_firstname_button")
                .type("te_lastname", "durand").tap("validate_lastname_button")
                .tap("gender_woman_button").tap("validate_gender_button");
    }

    @Test
    @Config(shadows = LaidOutWebView.class)
    public void registerACandidateFromTheWelcomeScreen() {
        String email = "camille.durand@mail.example";
        toRegister();
        registerUpToThePhone(email).type("te_phone_number", "0612345678").tap("validate_phone_number_button");

        app.tap("te_job").type("te_item_search", "caris");
        // The search term typed into the field is sent as the term query of the job search.
        assertEquals("caris", lastReceived("GET", "/ajax/jobSearch").query.get("term"));
        app.tap("Cariste magasinier");
        // The list answers a tap half a second later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        app.settle();
        assertTrue(app.texts().contains("Cariste magasinier"));
        // The transport choice made below, transportation_button2, is stored by the server as a
        // maxTravelTime of "2".
        app.tap("expButton3").tap("validate_experience_button");
        app.type("te_postcode", "69003").tap("validate_location_button");
        // The postcode typed in is shown back on screen.
        assertTrue(app.texts().contains("69003"));
        app.tap("transportation_button2").tap("validate_transportation_button");

        Calendar inAWeek = Calendar.getInstance();
        inAWeek.add(Calendar.DAY_OF_MONTH, 7);
        // "%td/%<tm/%<tY" formats the one Calendar argument as day/month/year with two-digit day
        // and month; %< reuses the previous argument.
        app.tap("calendar_availability").date(String.format("%td/%<tm/%<tY", inAWeek)).tap("validate_availability");

        // New password rules: no first or last name, a special character, ten characters at least.
        app.type("te_password", "Camille#2025");
        // Holds the first name (the letter case differs from the one typed earlier), so no
        // validate button is shown.
        assertNull(app.find("validate_password"));
        app.type("te_password", "Soleil2025x");
        // Has no special character, so still no validate button.
        assertNull(app.find("validate_password"));
        // "Soleil#202" has exactly ten characters, a special character and no name, so the
        // validate button appears.
        app.type("te_password", "Soleil#202");
        app.tap("validate_password");

        // Unread terms: the button takes no tap.
        app.tap("terms_button_container").tap("accept_terms_button");
        // No account is created while the terms are unread.
        assertNull(lastReceived("POST", "/account/candidate/createAccount"));
        // Read to the end: the page scrolls no further than its height less the view's.
        WebView terms = (WebView) ((ViewGroup) app.find("terms_view")).getChildAt(0);
        // At density 1, the page is 3000 pixels tall; in a view 600 pixels high this scrolls to
        // 2400, the last reachable position.
        terms.scrollTo(0, (int) (terms.getContentHeight() * terms.getScale()) - terms.getHeight());
        // Lets the scroll reach the listener that enables the accept button.
        app.settle();
        assertTrue(app.find("accept_terms_button").isEnabled());
        app.tap("accept_terms_button");
        assertTrue(app.texts().contains(RuntimeEnvironment.getApplication()
                .getString(R.string.click_on_received_link_with_email, email)));

        // The new account is the last one in the server's accounts array, and its creation object
        // holds the fields that the app sent.
        JsonObject created = account(app.server.state().getAsJsonArray("accounts").size() - 1);
        JsonObject sent = created.getAsJsonObject("creation");
        assertEquals(email, created.get("login").getAsString());
        assertEquals("Camille", sent.get("firstName").getAsString());
        assertEquals("Durand", sent.get("lastName").getAsString());
        assertEquals("0612345678", sent.get("phoneNumber").getAsString());
        // The job code tied to the search result that was chosen.
        assertEquals("J0413", sent.get("jobCode").getAsString());
        assertEquals("69003", sent.get("zipCode").getAsString());
        assertEquals("2", sent.get("maxTravelTime").getAsString());
        // "%tF" gives the same day as year-month-day, the form that the app sends.
        assertEquals(String.format("%tF", inAWeek), sent.get("availabilityDate").getAsString());
        assertTrue(sent.get("touAccepted").getAsBoolean());

        app.tap("see_mail_later_button");
        if (app.find("Accept all") != null) {
            app.tap("Accept all");
        }
        assertTrue(app.current() instanceof MainActivity);
        // After sign-up the app stores the token that the server gave the new account.
        assertEquals(created.get("token").getAsString(), storedToken());
        // The home's "My availability" gives back the day chosen at sign-up.
        assertTrue(app.texts().toString(), app.texts().contains(String.format(Locale.FRENCH, "%te %<tB %<tY", inAWeek)));
    }

    @Test
    public void registerChecksTheEmailAndThePhoneNumber() {
        toRegister().type("te_email", "camille.durand@mail").tap("validate_email_button");
        // An address with no dot after the @ shows the error message.
        assertTrue(app.find("tv_error_message") != null);

        app.type("te_email", PAUL).tap("validate_email_button");
        // An address already in use gives the "e-mail taken" message, which names that address.
        assertTrue(app.texts().contains(RuntimeEnvironment.getApplication().getString(R.string.register_email_taken, PAUL)));
        app.tap("go_back_to_signup_button");

        registerUpToThePhone("camille.durand@mail.example");
        // A number that begins with 00 is refused: no validate button.
        app.type("te_phone_number", "0012345678");
        assertNull(app.find("validate_phone_number_button"));
        // Eight digits are too few: still no validate button.
        app.type("te_phone_number", "06123456");
        assertNull(app.find("validate_phone_number_button"));
        // Ten digits starting with 06 are accepted.
        app.type("te_phone_number", "0612345678");
        assertTrue(app.find("validate_phone_number_button") != null);
    }

    @Test
    public void anExpiredSessionEndsInADialogThenTheLogout() {
        logIn(PAUL, "Interim2024!");
        // The server ends the session: the app's token is no longer known.
        account(0).addProperty("token", "token-paul-martin-renewed");

        // Opening the missions sends a request with the old token, which the server no longer
        // knows, and the app answers with the expired-session dialog.
        app.tap(s(R.string.activities_title)).tap(s(R.string.my_missions_line_break));
        assertTrue(app.texts().contains(s(R.string.expired_or_not_found_token_message)));
        app.tap(s(R.string.ok));

        // Confirming the dialog logs the user out to the welcome screen.
        assertTrue(app.current() instanceof WelcomeActivity);
    }

    @Test
    public void logOutFromTheSettings() {
        logIn(PAUL, "Interim2024!");
        // The profile tab's header button opens the settings, where the logout button sits.
        app.tap("Profil").tap("headerEndButton").tap("bt_disconnect");
        assertTrue(app.texts().contains(s(R.string.disconnect_dialog_text)));

        app.tap(s(R.string.yes));

        assertTrue(app.current() instanceof WelcomeActivity);
        // Confirming the logout also removes the stored token.
        assertNull(storedToken());
    }
}
