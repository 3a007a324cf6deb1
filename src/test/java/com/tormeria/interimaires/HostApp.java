package com.tormeria.interimaires;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import standin.BackendServer;

/**
 * The app as the host starts it (robolectric.properties): before App's own start, the device's key
 * store is there, the stand-in server runs on this machine, and Remote Config holds its address as
 * activated settings, as a fetch from the console would leave them.
 */
public class HostApp extends App {

    static BackendServer server;

    @Override
    public void onCreate() {
        try {
            FakeAndroidKeyStore.install();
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
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    /** The Remote Config values published for this run. */
    protected Map<String, String> remoteConfig() {
        Map<String, String> values = new HashMap<>();
        values.put("webservicesURL", server.url());
        values.put("pushRemoteUrl", server.url() + "push/");
        return values;
    }
}
