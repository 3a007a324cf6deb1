package fr.telnovan.nsp_sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry point of the tracking SDK. It keeps the site id and the GDPR mode (read by Network), asks
 * for the tracker settings once, and turns each tracked event into a hit that Network stores and
 * posts to the tracker URL of those settings. Hits made before the settings arrive wait in memory.
 */
public class NspCore implements ICallback {

    public enum GDPROptions { GDPR_NONE, GDPR_ANON, GDPR_FULL }

    /**
     * Where the tracker settings of a site are asked for (posted {"hid": appId}): the URL kept under
     * CONFIG_URL_KEY in the SDK's preferences, if the host set one, else this default.
     */
    static final String CONFIG_URL = "https://nsp.example/trackers/configuration";
    public static final String CONFIG_URL_KEY = "configURL";

    private static final String KEY_LOGIN = "nsp_login";

    public static String appId;
    public static GDPROptions selectedGDPR;

    private final Context ctx;
    private final SharedPreferences sharedPref;
    private final Network network;
    private final List<JSONObject> pending = new ArrayList<>();

    public NspCore(String siteName, GDPROptions options, Context ctx) {
        appId = siteName;
        selectedGDPR = options;
        this.ctx = ctx;
        sharedPref = ctx.getSharedPreferences(ctx.getString(R.string.local_pref_key), Context.MODE_PRIVATE);
        network = new Network(ctx, this);
        network.retrieveTrackersConfiguration(sharedPref.getString(CONFIG_URL_KEY, CONFIG_URL));
    }

    /**
     * The user id sent with every later hit (kept across launches). In GDPR_ANON mode Network
     * replaces it by the encoded site id.
     */
    public void setLogin(String login) {
        sharedPref.edit().putString(KEY_LOGIN, login).apply();
    }

    public void sendTracking(String title, String strClass, String eventType, String from, String to, Dictionary<String, String> dic) {
        JSONObject hit;
        try {
            JSONObject event = new JSONObject()
                    .put("login", sharedPref.getString(KEY_LOGIN, ""))
                    .put("title", title)
                    .put("class", strClass)
                    .put("type", eventType)
                    .put("from", from)
                    .put("to", to)
                    .put("ts", System.currentTimeMillis());
            for (Enumeration<String> keys = dic.keys(); keys.hasMoreElements(); ) {
                String key = keys.nextElement();
                event.put(key, dic.get(key));
            }
            hit = new JSONObject()
                    .put("app", Base64.encodeToString(appId.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP))
                    .put("data", new JSONObject().put("content", new JSONObject().put("data", new JSONArray().put(event))));
        } catch (JSONException e) {
            Log.d("NSP-SDK", "hit not built: " + e.getMessage());
            return;
        }
        String url;
        synchronized (pending) {
            url = trackerUrl();
            if (url == null) {
                pending.add(hit);
                return;
            }
        }
        network.sendVolleyPost(url, hit);
    }

    /**
     * Once the settings are saved, the hits that waited for them go out.
     */
    @Override
    public void callbackSelector(int status, String message, String data, String selector) {
        if (status != 200 || !"spParam".equals(selector)) {
            return;
        }
        String url = trackerUrl();
        List<JSONObject> waiting;
        synchronized (pending) {
            waiting = new ArrayList<>(pending);
            pending.clear();
        }
        for (JSONObject hit : waiting) {
            network.sendVolleyPost(url, hit);
        }
    }

    private String trackerUrl() {
        return sharedPref.getString(ctx.getString(R.string.trackerURL), null);
    }
}
