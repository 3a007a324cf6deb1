package com.tormeria.interimaires;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.tormeria.interimaires.app.container.MainActivity;
import com.tormeria.interimaires.app.login.ui.LoginActivity;
import com.tormeria.interimaires.app.login.ui.PasswordActivity;
import com.tormeria.interimaires.app.login.ui.TOUActivity;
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
import org.robolectric.shadows.ShadowWebView;

import standin.BackendServer;

/** Account jobs (B1–B9, M4) from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private static final String PAUL = "paul.martin@interim-portal.example";
    private static final String LEA = "lea.bernard@interim-portal.example";

    private final AppDriver app = new AppDriver();

    @Before
    public void loggedOut() {
        // A fresh process holds no session: the repository singleton outlives the previous test.
        ManpowerRepository.Companion.getInstance().clearAuthToken(RuntimeEnvironment.getApplication());
    }

    private AppDriver toLogin() {
        app.launch();
        while (app.find("onboardingNextArrow") != null) {
            app.tap("onboardingNextArrow");
        }
        return app.tap("interimaire_button");
    }

    private AppDriver logIn(String login, String password) {
        toLogin().type("email_edit", login).type("password_edit", password).tap("login_button");
        if (app.find("Accept all") != null) {
            app.tap("Accept all");
        }
        return app;
    }

    private JsonObject account(int index) {
        return app.server.state().getAsJsonArray("accounts").get(index).getAsJsonObject();
    }

    private JsonObject associate(int index) {
        return account(index).getAsJsonObject("associate");
    }

    private String storedToken() {
        return SharePreferencesUtils.INSTANCE.getToken(RuntimeEnvironment.getApplication(), null);
    }

    private BackendServer.Request lastReceived(String method, String path) {
        BackendServer.Request found = null;
        for (BackendServer.Request request : app.server.received()) {
            if (request.method.equals(method) && request.path.equals(path)) {
                found = request;
            }
        }
        return found;
    }

    private String s(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }

    @Test
    public void logInWithTheSeededTempWorker() {
        logIn(PAUL, "Interim2024!");

        assertTrue(app.current() instanceof MainActivity);
        assertTrue(app.texts().contains("Bonjour Paul !"));
        assertEquals("token-paul-martin", storedToken());
        assertTrue(app.server.received().stream().anyMatch(r -> r.path.equals("/login")
                && PAUL.equals(r.query.get("login")) && "2".equals(r.query.get("platform"))));
    }

    @Test
    public void logInRefusesAWrongPasswordAndAnUnknownUser() {
        toLogin().type("email_edit", PAUL).type("password_edit", "wrong").tap("login_button");
        assertTrue(app.current() instanceof LoginActivity);
        assertTrue(app.texts().contains(s(R.string.invalid_credentials)));

        app.type("email_edit", "nobody@interim-portal.example").type("password_edit", "Interim2024!").tap("login_button");
        assertTrue(app.texts().contains(s(R.string.login_error_unknown_user)));
        assertNull(storedToken());
    }

    @Test
    public void forgottenPasswordOpensTheSiteInTheBrowser() throws Exception {
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, filter);

        toLogin().tap("forgotten_password_button");

        Intent sent = app.outside.get(app.outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertEquals("https://www.interim-portal.example/mot-de-passe-oublie", sent.getDataString());
    }

    @Test
    public void forcedPasswordChange() {
        associate(0).addProperty("mustChangePassword", true);
        logIn(PAUL, "Interim2024!");
        assertTrue(app.current() instanceof PasswordActivity);

        app.type("password_edit", "Nouveau2025!").type("password_confirmation_edit", "Nouveau2025!").tap("confirm_button");
        if (app.find("Accept all") != null) {
            app.tap("Accept all");
        }

        assertEquals("{\"password\":\"Nouveau2025!\"}", lastReceived("PATCH", "/associate.json").body);
        assertEquals("Nouveau2025!", account(0).get("password").getAsString());
        assertTrue(app.current() instanceof MainActivity);
    }

    @Test
    public void theTemporaryEmailGateComesBeforeTheWeakPasswordOne() {
        associate(0).addProperty("isTemporaryEmail", true);
        associate(0).addProperty("securePassword", 0);
        logIn(PAUL, "Interim2024!");

        assertTrue(app.current() instanceof TemporaryEmailActivity);
        assertTrue(app.texts().contains(s(R.string.add_your_email_address)));
        assertTrue(app.texts().contains(s(R.string.strengthen_your_password)));
    }

    /** The WebView has no renderer under Robolectric: the page measures as a long text would. */
    @Implements(WebView.class)
    public static class RenderedWebView extends ShadowWebView {
        @Implementation
        protected int getContentHeight() {
            return 3000;
        }
    }

    @Test
    @Config(shadows = RenderedWebView.class)
    public void acceptTheTermsOfUseOnceReadToTheEnd() {
        associate(1).addProperty("touAccepted", false);
        logIn(LEA, "Candidate2024!");
        assertTrue(app.current() instanceof TOUActivity);

        app.tap("tou_validation_view");
        assertTrue(app.texts().contains(s(R.string.login_cgu_validation_condition_error)));
        app.tap(s(R.string.ok));
        WebView web = (WebView) ((ViewGroup) app.find("layout_web_view_content")).getChildAt(0);
        web.scrollTo(0, 6000);
        app.settle().tap("tou_validation_view");
        assertTrue(app.current() instanceof MainActivity);

        assertEquals("{\"touAccepted\":true}", lastReceived("PATCH", "/associate.json").body);
        assertTrue(associate(1).get("touAccepted").getAsBoolean());
    }

    @Test
    public void aWeakPasswordOpensTheSecurePasswordSteps() {
        associate(0).addProperty("securePassword", 0);
        logIn(PAUL, "Interim2024!");

        assertTrue(app.current() instanceof SecurePasswordActivity);
        assertTrue(app.find("bt_begin_secure_account") != null);
    }

    @Test
    public void verifyEmailResendsTheMail() {
        associate(0).addProperty("validMail", false);
        logIn(PAUL, "Interim2024!");
        assertTrue(app.texts().contains("Cliquez sur le lien envoyé à " + PAUL + " pour valider votre adresse."));

        app.tap("msgMailResend");

        assertTrue(app.texts().contains(s(R.string.email_just_sent)));
        assertEquals(1, account(0).get("verificationMailsSent").getAsInt());
    }

    @Test
    public void logOutFromTheSettings() {
        logIn(PAUL, "Interim2024!");
        app.tap("Profil").tap("headerEndButton").tap("bt_disconnect");
        assertTrue(app.texts().contains(s(R.string.disconnect_dialog_text)));

        app.tap(s(R.string.yes));

        assertTrue(app.current() instanceof WelcomeActivity);
    }
}
