/*
 * Robolectric tests that seed a session token, drive screens with AppDriver taps by view id name
 * or visible text, and then check the results. They check the fake server's recorded requests and
 * JSON state, the intents sent outside the app, or the fragment in main_container. Background work
 * (push, tracking, zip code) finishes off the test thread, so those tests poll with await, which
 * sleeps in real time and also advances the main looper. The nested classes change the setup
 * through @Config: PlacesGeocoder answers geocoding from a static list, and NoTokenApp withholds
 * the push token.
 */
package com.tormeria.interimaires;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tormeria.interimaires.app.container.MainActivity;
import com.tormeria.interimaires.app.container.view.fragment.WebViewFragment;
import com.tormeria.interimaires.app.core.service.FetchZipcodeIntentService;
import com.tormeria.interimaires.app.core.service.IOnZipCodeReceived;
import com.tormeria.interimaires.app.core.service.ZipCodeResultReceiver;
import com.tormeria.interimaires.app.help.fragment.QuestionFragment;
import com.tormeria.interimaires.app.repository.ManpowerRepository;
import com.tormeria.interimaires.app.settings.ui.fragment.DeleteAccountCandidatFragment;
import com.tormeria.interimaires.app.settings.ui.fragment.DeleteAccountInterimaireFragment;
import com.tormeria.interimaires.app.utils.sharepreferences.SharePreferencesUtils;
import com.tormeria.interimaires.app.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/** Help, settings and background work (push, zip code, consent, tracking, connectivity). */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * Tokens are stored before launch. The assertions tie PAUL's token to associate id 100245 and
     * the account paul.martin@interim-portal.example, and LEA's token to the candidate deletion
     * screen.
     */
    private static final String PAUL = "token-paul-martin";
    private static final String LEA = "token-lea-bernard";

    /**
     * JUnit builds a new instance for each test, so each test gets its own driver and fake server.
     */
    private final AppDriver app = new AppDriver();
    private final Context context = RuntimeEnvironment.getApplication();

    // ---- help ----

    @Test
    public void helpCallsTheSalaryHotlineOnceTheCallPermissionIsGranted() {
        loggedIn(PAUL).tap("Profil").tap("profile_interimaires_help");
        // The salary question is item 2 of the help list; scrolling there first lets the tap find
        // its text.
        scrollTo("rv_help_information", 2).tap(text(R.string.question_about_salary));
        assertTrue(shown() instanceof QuestionFragment);

        // Confirming the call only requests CALL_PHONE; no ACTION_CALL intent may reach
        // app.outside until app.allow() grants it.
        app.tap("btCallHotline").tap(text(R.string.make_call));
        assertTrue("no call before the permission", app.outside.stream().noneMatch(intent -> Intent.ACTION_CALL.equals(intent.getAction())));
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(app.current()).getLastRequestedPermission().requestedPermissions[0]);

        app.allow();
        // The call placed after the grant is the last intent sent out, and it dials the number
        // held in contact_salaries_phonenumber.
        Intent call = app.outside.get(app.outside.size() - 1);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + text(R.string.contact_salaries_phonenumber), call.getData().toString());
    }

    @Test
    public void helpOpensTheTermsPage() {
        loggedIn(PAUL).tap("Profil").tap("profile_interimaires_help").tap("bt_go_to_terms");
        assertTrue(shown() instanceof WebViewFragment);
    }

    @Test
    public void technicalProblemWritesAMailWithTheDeviceInformation() {
        loggedIn(PAUL).tap("Profil").tap("profile_interimaires_help");
        scrollTo("rv_help_information", 4).tap(text(R.string.report_technical_problem))
                .tap("button_write_to_manpower");
        // The mail is the last intent sent out: an empty mailto whose body must carry the
        // associate id, the session token and the device model.
        Intent mail = app.outside.get(app.outside.size() - 1);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains("100245") && body.contains(PAUL) && body.contains(android.os.Build.MODEL));
    }

    // ---- settings ----

    @Test
    public void changePasswordChecksTheOldOneThenStoresTheNewOne() {
        openSettings(PAUL).tap("bt_edit_password");
        String newPassword = "Nouveau2025!";
        // The seeded password is the old one, and the new one is typed into both fields.
        password("et_former_password", "Interim2024!");
        password("et_new_password", newPassword);
        password("et_confirm_new_password", newPassword);
        app.tap("bt_save_password");

        // A direct login against the fake server's URL then gives 200 with the new password and
        // 401 with the old one.
        assertEquals(newPassword, account("paul.martin@interim-portal.example").get("password").getAsString());
        assertEquals(200, login("paul.martin@interim-portal.example", newPassword));
        assertEquals(401, login("paul.martin@interim-portal.example", "Interim2024!"));
    }

    @Test
    public void turningThePhoneOnThePasswordScreenLeadsBackHome() {
        // Rotating recreates the activity; the password screen is not kept, and the main activity
        // greets Paul again.
        openSettings(PAUL).tap("bt_edit_password").rotate();
        assertTrue(app.current() instanceof MainActivity);
        assertTrue(app.texts().contains("Bonjour Paul !"));
    }

    @Test
    public void changePasswordRefusesAWrongOldPasswordAndAWeakNewOne() {
        openSettings(PAUL).tap("bt_edit_password");
        password("et_former_password", "Interim2024!");
        password("et_new_password", "abc");
        password("et_confirm_new_password", "abc");
        // A weak new password such as "abc" leaves the save button disabled.
        assertFalse("weak password", app.find("bt_save_password").isEnabled());

        // A wrong old password with a valid new one ends at the field's message view showing
        // login_error_incorrect_input. No PATCH is sent, and the server keeps the seeded password.
        password("et_former_password", "Mauvais2024!");
        password("et_new_password", "Nouveau2025!");
        password("et_confirm_new_password", "Nouveau2025!");
        app.tap("bt_save_password");
        View former = app.find("et_former_password");
        assertTrue(app.texts().toString(), former.findViewById(R.id.message_view).getVisibility() == View.VISIBLE);
        assertEquals(text(R.string.login_error_incorrect_input),
                ((TextView) former.findViewById(R.id.tv_credentials_message)).getText().toString());
        assertTrue(app.server.received().stream().noneMatch(request -> request.method.equals("PATCH")));
        assertEquals("Interim2024!", account("paul.martin@interim-portal.example").get("password").getAsString());
    }

    @Test
    public void cookiesOpenThePreferenceCentreAndThePolicy() {
        // The read defaults to true, so it only passes if "Reject all" actually stored false under
        // KEY_ONE_TRUST_NSP_CONSENT.
        openSettings(PAUL).tap("bt_manage_cookies").tap("Reject all");
        assertTrue(app.current() instanceof MainActivity);
        assertFalse(SharePreferencesUtils.INSTANCE.get("KEY_ONE_TRUST_NSP_CONSENT", true));

        app.tap("bt_cookies_policy");
        assertTrue(shown() instanceof WebViewFragment);
    }

    @Test
    public void deleteAccountRemovesItAndLeadsToWelcome() {
        openSettings(PAUL).tap("bt_delete_account");
        assertTrue(shown() instanceof DeleteAccountInterimaireFragment);
        // After confirming and closing the dialog, the account is gone from server state, and a
        // login for it now gets 404 rather than 401.
        app.tap("btnConfirm").tap("iv_close_dialog");

        assertTrue(app.current() instanceof WelcomeActivity);
        assertNull(account("paul.martin@interim-portal.example"));
        assertEquals(404, login("paul.martin@interim-portal.example", "Interim2024!"));
    }

    @Test
    public void aCandidateSeesTheCandidateDeletionScreen() {
        openSettings(LEA).tap("bt_delete_account");
        assertTrue(shown() instanceof DeleteAccountCandidatFragment);
    }

    // ---- background work ----

    @Test
    public void pushSubscribesTheDeviceAtLoginAndLogsItOffAtLogout() throws Exception {
        loggedIn(PAUL);
        // The subscription arrives in the background, so the test waits up to about four seconds
        // for the subscriber entry before reading it.
        JsonObject subscriber = await(() -> subscriber("100245") != null) ? subscriber("100245") : null;
        assertNotNull(subscriber);
        // Login registers the device with DeviceStatus 0. Logout must turn the same first entry to
        // status 1 and empty the stored registration id.
        assertEquals(device("fcm-device-1", 0), subscriber.getAsJsonArray("Devices").get(0));

        app.tap("Profil").tap("headerEndButton").tap("bt_disconnect").tap(text(R.string.yes));
        assertTrue(app.current() instanceof WelcomeActivity);
        assertTrue(await(() -> subscriber("100245").getAsJsonArray("Devices").get(0).equals(device("fcm-device-1", 1))));
        assertEquals("", SharePreferencesUtils.INSTANCE.get(SharePreferencesUtils.PROPERTY_REG_ID, ""));
    }

    @Test
    @Config(application = NoTokenApp.class)
    public void pushSendsNothingWithoutAToken() {
        // NoTokenApp's pushToken() returns null; after half a second of real time, no request
        // under /push/ may have reached the server.
        loggedIn(PAUL);
        sleep(500);
        assertTrue(app.server.received().stream().noneMatch(request -> request.path.startsWith("/push/")));
    }

    @Test
    @Config(shadows = {PlacesGeocoder.class, DevicePosition.JobScheduler.class})
    public void zipCodeComesFromTheGeocoder() {
        Address address = new Address(Locale.FRANCE);
        // A French five-digit code comes back unchanged; "B-1000" and an empty address list both
        // end in onZipCodeRetrievalError, recorded as "error".
        address.setPostalCode("69003");
        assertEquals(List.of("69003"), zipCodes(address));

        address.setPostalCode("B-1000");
        assertEquals(List.of("error"), zipCodes(address));
        assertEquals(List.of("error"), zipCodes(null));
    }

    @Test
    public void consentGivenTracksTheAssociate() {
        // These steps are done by hand instead of through loggedIn, so the privacy prompt can be
        // checked before it is answered.
        SharePreferencesUtils.INSTANCE.put("KEY_FIRST_LAUNCH", false);
        ManpowerRepository.Companion.getInstance().storeAuthToken(context, PAUL);
        app.launch();
        assertTrue(app.texts().contains("Your privacy"));
        app.tap("Accept all");
        assertTrue(SharePreferencesUtils.INSTANCE.get("KEY_ONE_TRUST_NSP_CONSENT", false));

        app.tap("Profil");
        // Once consent is given, hits carry the associate id as login, and every one of them must
        // carry gdpr "1".
        assertTrue(await(() -> hits().stream().anyMatch(hit -> "100245".equals(field(hit, "login")))));
        assertTrue(hits().stream().filter(hit -> "100245".equals(field(hit, "login")))
                .allMatch(hit -> "1".equals(field(hit, "gdpr"))));
    }

    @Test
    public void consentRefusedTracksNobody() {
        SharePreferencesUtils.INSTANCE.put("KEY_FIRST_LAUNCH", false);
        ManpowerRepository.Companion.getInstance().storeAuthToken(context, PAUL);
        app.launch().tap("Reject all").tap("Profil");
        assertTrue(await(() -> hits().stream().anyMatch(hit -> field(hit, "title").contains("Profil"))));
        // Without consent, profile hits must carry the NO_WRAP Base64 of "interimaires-app" as
        // login and gdpr "0", and no hit may carry the associate id.
        String anonymous = android.util.Base64.encodeToString("interimaires-app".getBytes(), android.util.Base64.NO_WRAP);
        assertTrue(hits().toString(), hits().stream().filter(hit -> field(hit, "title").contains("Profil"))
                .allMatch(hit -> anonymous.equals(field(hit, "login")) && "0".equals(field(hit, "gdpr"))));
        assertTrue(hits().stream().noneMatch(hit -> "100245".equals(field(hit, "login"))));
    }

    @Test
    public void hitsWaitOfflineAndGoOutOnceOnline() {
        loggedIn(PAUL);
        assertTrue(await(() -> hits().size() > 0));
        App.initTracker(); // rebuilt, as after a consent change
        idle(1000); // its first hits land before the connection drops
        app.network(false);
        // Hits are counted before the tap. While offline, the profile visit must add none during a
        // real second.
        int before = hits().size();
        app.tap("Profil");
        sleep(1000);
        assertEquals(before, hits().size());

        app.network(true);
        assertTrue(await(() -> hits().stream().anyMatch(hit -> String.valueOf(field(hit, "title")).contains("Profil"))));
        idle(1000);
        // These are the hits that arrived after reconnecting. Gson's JsonObject equality compares
        // content, so an equal distinct count means no held hit went out twice.
        List<JsonObject> held = hits().subList(before, hits().size());
        assertEquals(held.toString(), held.size(), held.stream().distinct().count());
    }

    @Test
    public void offlineBannerFollowsTheNetworkAndCallsWait() {
        openSettings(PAUL);
        // The banner is absent while online, appears as the no_internet_connection text once
        // offline, and goes away again on reconnect.
        assertNull(app.find("no_connection_banner"));
        app.network(false);
        assertNotNull(app.find(text(R.string.no_internet_connection)));
        app.network(true);
        assertNull(app.find("no_connection_banner"));

        app.network(false);
        // Offline, confirming the deletion sends no DELETE and stays on the deletion screen.
        app.tap("bt_delete_account").tap("btnConfirm");
        assertTrue(app.server.received().stream().noneMatch(request -> request.method.equals("DELETE")));
        assertTrue(shown() instanceof DeleteAccountInterimaireFragment);
    }

    @Test
    public void losingWifiWhileMobileDataStaysUpShowsNoOfflineBanner() {
        openSettings(PAUL);
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // network() looks up the existing Wi-Fi and mobile networks by transport. Both are
        // announced to every registered callback, and then only Wi-Fi is lost.
        Network wifi = network(manager, NetworkCapabilities.TRANSPORT_WIFI);
        Network mobile = network(manager, NetworkCapabilities.TRANSPORT_CELLULAR);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            callback.onAvailable(wifi);
            callback.onAvailable(mobile);
        }
        app.settle();
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            callback.onLost(wifi);
        }
        app.settle();
        // The window's next layout pass, which a banner waits for before it slides in.
        app.current().getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
        // Half a second covers the banner's slide-in; with mobile data still up, neither its text
        // nor its view may appear.
        app.elapse(500);
        assertNull(app.find(text(R.string.no_internet_connection)));
        assertNull(app.find("no_connection_banner"));
    }

    /** The device's geocoding service: the addresses it knows for any place. */
    @Implements(Geocoder.class)
    public static class PlacesGeocoder {
        /**
         * The list is static so zipCodes can set it before the service runs; getFromLocation
         * ignores the coordinates and maxResults.
         */
        static List<Address> addresses = List.of();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return addresses;
        }
    }

    // ---- helpers ----

    private AppDriver loggedIn(String token) {
        // Skipping onboarding and storing the token makes launch open a session; "Accept all" then
        // answers the privacy prompt.
        SharePreferencesUtils.INSTANCE.put("KEY_FIRST_LAUNCH", false);
        ManpowerRepository.Companion.getInstance().storeAuthToken(context, token);
        return app.launch().tap("Accept all");
    }

    private AppDriver openSettings(String token) {
        // headerEndButton on the profile tab opens the settings screen.
        return loggedIn(token).tap("Profil").tap("headerEndButton");
    }

    /** Scrolls the list until its item at the position shows, as a thumb would. */
    private AppDriver scrollTo(String list, int position) {
        androidx.recyclerview.widget.RecyclerView view = (androidx.recyclerview.widget.RecyclerView) app.find(list);
        // scrollToPosition only requests the scroll; settle lets the layout place the item before
        // the caller taps it.
        view.scrollToPosition(position);
        return app.settle();
    }

    /** The device's network of the transport (Wi-Fi, mobile data). */
    private static Network network(ConnectivityManager manager, int transport) {
        // Returns the first network whose capabilities include the transport, and fails the test
        // if there is none.
        for (Network network : manager.getAllNetworks()) {
            NetworkCapabilities capabilities = manager.getNetworkCapabilities(network);
            if (capabilities != null && capabilities.hasTransport(transport)) {
                return network;
            }
        }
        throw new AssertionError("No network of transport " + transport);
    }

    private Fragment shown() {
        return ((FragmentActivity) app.current()).getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    private String text(int id) {
        return context.getString(id);
    }

    /**
     * Each credential field wraps its EditText as et_credentials; settle runs the work posted by
     * the change before the next check reads the button or message.
     */
    private void password(String field, String value) {
        ((EditText) app.find(field).findViewById(R.id.et_credentials)).setText(value);
        app.settle();
    }

    private JsonObject account(String login) {
        // A linear search of the server's accounts array; it gives null when no login matches, as
        // after a deletion.
        for (JsonElement account : app.server.state().getAsJsonArray("accounts")) {
            if (account.getAsJsonObject().get("login").getAsString().equals(login)) {
                return account.getAsJsonObject();
            }
        }
        return null;
    }

    private int login(String login, String password) {
        try {
            // A direct GET to the fake server, outside the app. Only the status code is read, and
            // an I/O failure fails the test.
            HttpURLConnection connection = (HttpURLConnection) new URL(app.server.url() + "login?platform=2&login="
                    + login + "&password=" + password).openConnection();
            return connection.getResponseCode();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A device that Firebase Messaging never gave a token. */
    public static class NoTokenApp extends HostApp {
        @Override
        protected String pushToken() {
            return null;
        }
    }

    private JsonObject subscriber(String id) {
        // A missing subscriber gives null, while a missing push or app level throws
        // NullPointerException on the chained calls.
        return app.server.state().getAsJsonObject("push").getAsJsonObject("interimaires-android")
                .getAsJsonObject("subscribers").getAsJsonObject(id);
    }

    private static JsonObject device(String id, int status) {
        JsonObject device = new JsonObject();
        device.addProperty("DeviceId", id);
        device.addProperty("DeviceType", 1);
        device.addProperty("DeviceStatus", status);
        return device;
    }

    private List<JsonObject> hits() {
        List<JsonObject> hits = new ArrayList<>();
        JsonArray all = app.server.state().getAsJsonObject("tracking").getAsJsonObject("interimaires-app")
                .getAsJsonArray("hits");
        // The copy is taken under the array's own monitor, so callers stream a snapshot rather
        // than the live array the server appends to.
        synchronized (all) {
            all.forEach(hit -> hits.add(hit.getAsJsonObject()));
        }
        return hits;
    }

    private static String field(JsonObject hit, String name) {
        // Gives null when the hit lacks the field, so callers put the literal first in equals or
        // wrap the result in String.valueOf.
        return hit.has(name) ? hit.get(name).getAsString() : null;
    }

    private List<String> zipCodes(Address address) {
        // Must be set before the service runs. null stands for a geocoder that finds nothing.
        PlacesGeocoder.addresses = address == null ? List.of() : List.of(address);
        List<String> answers = new ArrayList<>();
        Location location = new Location("gps");
        // Any coordinates will do, since the geocoder shadow ignores them.
        location.setLatitude(45.76);
        location.setLongitude(4.85);
        Intent intent = new Intent(context, FetchZipcodeIntentService.class)
                .putExtra(FetchZipcodeIntentService.RESULT_RECEIVER, new ZipCodeResultReceiver(
                        new Handler(Looper.getMainLooper()), new IOnZipCodeReceived() {
                            @Override
                            public void onZipCodeReceived(String zipCode) {
                                answers.add(zipCode);
                            }

                            @Override
                            public void onZipCodeRetrievalError() {
                                answers.add("error");
                            }
                        }))
                .putExtra(FetchZipcodeIntentService.LOCATION_DATA_EXTRA, location);
        // enqueueWork hands the intent to the service; idling the main looper then runs the
        // receiver's callbacks on the main handler, so answers is filled when returned.
        FetchZipcodeIntentService.Companion.enqueueWork(context, intent);
        shadowOf(Looper.getMainLooper()).idle();
        return answers;
    }

    private boolean await(BooleanSupplier condition) {
        // Up to 40 rounds of idle(100), about four seconds of real sleep plus as much looper time;
        // the last check's result is returned, so a late success still counts.
        for (int i = 0; i < 40 && !condition.getAsBoolean(); i++) {
            idle(100);
        }
        return condition.getAsBoolean();
    }

    private void idle(long millis) {
        // The real sleep lets background threads progress; idleFor then advances the main looper's
        // clock by the same amount and runs whatever fell due.
        sleep(millis);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
        app.settle();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that Thread.sleep cleared.
            Thread.currentThread().interrupt();
        }
    }
}
