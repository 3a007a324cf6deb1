/*
 * Sets up process-wide services when the Android application starts and exposes them through
 * static accessors. onCreate initialises Firebase, asks for a messaging token in the background,
 * sets up the dependency graph and time-zone data, clears two stored redirection values and
 * installs a fresh AppState. The tracker is built lazily by getNspTracker on first use from the
 * configured tracking id and the stored consent flag, then given the Firebase Analytics instance.
 * Static fields hold the single instance and the state shared by all callers.
 */
package com.tormeria.interimaires;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;

import androidx.multidex.MultiDex;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.jakewharton.threetenabp.AndroidThreeTen;
import com.tormeria.interimaires.app.AppState;
import com.tormeria.interimaires.app.configuration.ConfigurationManager;
import com.tormeria.interimaires.app.di.GraphManager;
import com.tormeria.interimaires.app.utils.logs.ManpoLog;
import com.tormeria.interimaires.app.utils.sharepreferences.SharePreferencesUtils;
import com.tormeria.interimaires.app.utils.tracking.Tracker;

public class App extends Application {

    /**
     * Set in the constructor, so getContext returns null only before the framework creates the
     * Application; volatile makes the write visible across threads.
     */
    private static volatile App sInstance;
    private static Tracker nspTracker;
    private static FirebaseAnalytics mFirebaseAnalytics;
    private static AppState appState;

    public App() {
        App.sInstance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Firebase must be initialised before retrieveFCMToken asks FirebaseMessaging for a token.
        FirebaseApp.initializeApp(this);
        retrieveFCMToken();
        GraphManager.init(getApplicationContext());
        AndroidThreeTen.init(this);
        // On every process start, clears the offer id and saved offer kept in preferences, so
        // values stored by an earlier process do not carry over.
        SharePreferencesUtils.INSTANCE.put("KEY_OFFER_ID_TO_REDIRECT", 0);
        SharePreferencesUtils.INSTANCE.setSavedOffer(null);

        // detectUnsafeIntentLaunch exists only from API 31, hence the guard.
        if (Build.VERSION.SDK_INT >= 31) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .detectUnsafeIntentLaunch()
                    .build());
        }
        resetAppState();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Loads secondary dex files before onCreate runs, as multidex requires on older API
        // levels.
        MultiDex.install(this);
    }

    public static App getContext() {
        return sInstance;
    }

    /**
     * Stays null until the token request completes successfully, so getFcmToken returns null
     * before that or after a failure.
     */
    private String fcmToken;

    private void retrieveFCMToken() {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        ManpoLog.warn("App", "retrieveFCMToken - Fetching FCM registration token failed", task.getException());
                        return;
                    }
                    // Get new FCM registration token
                    fcmToken = task.getResult();

                    ManpoLog.info("App", "retrieveFCMToken - Token received");
                });

    }

    public String getFcmToken() {
        return fcmToken;
    }

    /**
     * Each call builds a new Tracker from the current configuration and consent flag, so calling
     * it again after consent changes replaces the tracker.
     */
    public static void initTracker() {
        final ConfigurationManager configurationManager = new ConfigurationManager();

        final String trackerId = configurationManager.getConfiguration().getTrackingId();
        final Boolean hasNspConsent = SharePreferencesUtils.INSTANCE.get("KEY_ONE_TRUST_NSP_CONSENT", false);
        nspTracker = new Tracker(trackerId, hasNspConsent, App.getContext());

        initFirebaseAnalytics();
    }

    private static void initFirebaseAnalytics() {
        // Fetched once and reused across tracker rebuilds.
        if (mFirebaseAnalytics == null) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(App.getContext());
        }
        if (App.nspTracker != null) {
            App.nspTracker.setFirebaseAnalyticsInstance(mFirebaseAnalytics);
        }
    }

    public static Tracker getNspTracker() {
        // The first call builds the tracker; later calls return the same one until initTracker
        // runs again.
        if (nspTracker == null) {
            App.initTracker();
        }
        return nspTracker;
    }

    public static AppState getAppState() {
        return appState;
    }

    /**
     * Swaps in a new object, so code still holding the previous AppState reference keeps the old
     * state.
     */
    public static void resetAppState() {
        appState = new AppState();
    }
}
