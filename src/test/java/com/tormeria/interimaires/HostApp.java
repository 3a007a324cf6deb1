package com.tormeria.interimaires;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.tormeria.interimaires.app.configuration.ConfigurationManager;
import com.tormeria.interimaires.app.data.db.DatabaseManager;
import com.tormeria.interimaires.app.di.GraphManager;
import com.tormeria.interimaires.app.model.DailyActivityReport;
import com.tormeria.interimaires.app.repository.ManpowerRepository;
import com.tormeria.interimaires.app.reviews.ReviewsManager;
import com.tormeria.interimaires.app.utils.connectivity.ConnectivityUtils;
import com.tormeria.interimaires.app.utils.sharepreferences.SharePreferencesUtils;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigStorageClient;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import fr.telnovan.nsp_sdk.NetworkBroadcastReceiver;
import fr.telnovan.nsp_sdk.NspCore;
import standin.BackendServer;

/**
 * The app as the host starts it (robolectric.properties): before App's own start, the device's key
 * store is there, the stand-in server runs on this machine, Remote Config holds its address and the
 * feature flags as activated settings, as a fetch from the console would leave them, Firebase Messaging
 * holds the device's token, and a browser is installed.
 */
public class HostApp extends App {

    static BackendServer server;

    @Override
    public void onCreate() {
        try {
            // A new process: no Firebase app, Remote Config cache or Messaging store left from the previous run.
            FirebaseApp.clearInstancesForTest();
            ConfigStorageClient.clearInstancesForTest();
            ConfigCacheClient.clearInstancesForTest();
            Method clearStore = FirebaseMessaging.class.getDeclaredMethod("clearStoreForTest");
            clearStore.setAccessible(true);
            clearStore.invoke(null);
            FakeAndroidKeyStore.install();
            forgetPreviousRun();
            if (server == null) {
                server = BackendServer.start(new File("stubs/standin/seed.json"));
            } else {
                server.reset();
            }
            JSONObject container = new JSONObject()
                    .put("configs_key", new JSONObject(remoteConfig()))
                    .put("fetch_time_key", System.currentTimeMillis())
                    .put("abt_experiments_key", new JSONArray());
            String file = "frc_" + getString(R.string.google_app_id) + "_firebase_activate.json";
            try (FileOutputStream out = openFileOutput(file, Context.MODE_PRIVATE)) {
                out.write(container.toString().getBytes("UTF-8"));
            }
            // The device registered with Firebase Messaging before: its token waits in Firebase's store.
            if (pushToken() != null) {
                new File(getNoBackupFilesDir(), "com.google.android.gms.appid-no-backup").createNewFile();
                getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit()
                        .putString("|T|" + getString(R.string.gcm_defaultSenderId) + "|*", new JSONObject()
                                .put("token", pushToken()).put("timestamp", System.currentTimeMillis())
                                .put("appVersion", String.valueOf(getPackageManager()
                                        .getPackageInfo(getPackageName(), 0).versionCode)).toString())
                        .commit();
            }
            // The tracking SDK asks this machine for its settings.
            getSharedPreferences(getString(R.string.local_pref_key), Context.MODE_PRIVATE).edit()
                    .putString(NspCore.CONFIG_URL_KEY, server.url() + "nsp/trackers/configuration").commit();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        answerOnMainThread();
        browser();
        super.onCreate();
        // The app sets its Remote Config defaults once per process; a new run is a new process.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults);
        ManpowerRepository.Companion.getInstance().clearAuthToken(this);
        ManpowerRepository.Companion.getInstance().clearCache();
        try {
            useThisRunsDatabase();
            useThisRunsConfiguration();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The repository and the activity reports keep the database manager of the run that first used them. */
    private static void useThisRunsDatabase() throws Exception {
        DatabaseManager current = GraphManager.getApplicationGraph().databaseManager();
        Field database = DatabaseManager.class.getDeclaredField("database");
        database.setAccessible(true);
        Field repositoryManager = ManpowerRepository.class.getDeclaredField("databaseManager");
        repositoryManager.setAccessible(true);
        Field reportsManager = DailyActivityReport.class.getDeclaredField("databaseManager");
        reportsManager.setAccessible(true);
        for (Object kept : new Object[] {repositoryManager.get(ManpowerRepository.Companion.getInstance()), reportsManager.get(null)}) {
            database.set(kept, current.getDatabase());
        }
    }

    /** The review prompt keeps the configuration that it read from Remote Config in the run that first used it. */
    private static void useThisRunsConfiguration() throws Exception {
        Field manager = ReviewsManager.class.getDeclaredField("configurationManager");
        manager.setAccessible(true);
        Field configuration = ConfigurationManager.class.getDeclaredField("configuration");
        configuration.setAccessible(true);
        configuration.set(manager.get(null), null);
    }

    /** Robolectric keeps the app's singletons between runs of one JVM: empty what a new process has empty. */
    private static void forgetPreviousRun() throws Exception {
        Field preferences = SharePreferencesUtils.class.getDeclaredField("sharePreferences");
        preferences.setAccessible(true);
        ((SharedPreferences) preferences.get(SharePreferencesUtils.INSTANCE)).edit().clear().commit();
        ConnectivityUtils.Companion.setConnectionEstablished(true);
        // The tracking SDK's connectivity receiver of the previous run belongs to that run's app.
        Field receiver = NetworkBroadcastReceiver.class.getDeclaredField("registered");
        receiver.setAccessible(true);
        receiver.set(null, null);
    }

    /** The Remote Config values published for this run. */
    protected Map<String, String> remoteConfig() {
        Map<String, String> values = new HashMap<>();
        values.put("webservicesURL", server.url());
        values.put("manpowerURL", server.url());
        values.put("pushRemoteUrl", server.url() + "push/");
        values.put("pushId", "interimaires-android");
        values.put("pushUserName", "interimaires");
        values.put("isPJActivated", "true");
        values.put("isPJVisualizationActivated", "true");
        values.put("isMyPathActivated", "true");
        values.put("attestationCovidActivated", "true");
        values.put("notation", "true");
        return values;
    }

    /** The token that Firebase Messaging handed to this device when it last reached its servers. */
    protected String pushToken() {
        return "fcm-device-1";
    }

    /** A browser on the device: it opens the http and https addresses that the app views. */
    private void browser() {
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        ShadowPackageManager device = Shadows.shadowOf(getPackageManager());
        device.addActivityIfNotPresent(browser);
        device.addIntentFilterForActivity(browser, filter);
    }

    /**
     * Retrofit picks its platform once, from the VM's name: on Android ("Dalvik") it hands answers
     * to the main thread. Under Robolectric the VM is the JDK's, so it is told that name while it
     * picks.
     */
    private static void answerOnMainThread() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, HostApp.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }
}
