package consent.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.LinkedHashMap;
import java.util.Map;

public class ConsentUtils {

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * Splits "C0001:1,C0002:0" into group id to status, in order. Entries without a numeric status
     * are skipped.
     */
    public static Map<String, Integer> groupStatuses(String groups) {
        Map<String, Integer> statuses = new LinkedHashMap<>();
        if (isNullOrEmpty(groups)) {
            return statuses;
        }
        for (String entry : groups.split(",")) {
            int colon = entry.lastIndexOf(':');
            if (colon <= 0) {
                continue;
            }
            try {
                statuses.put(entry.substring(0, colon).trim(), Integer.parseInt(entry.substring(colon + 1).trim()));
            } catch (NumberFormatException ignored) {
                // not a group entry
            }
        }
        return statuses;
    }

    /**
     * Stores the status of each consent group saved by OcspCookieStore as an int under the group
     * id, in the default preferences, so that a group's consent can be read directly.
     */
    public void updateConsentState(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, Integer> group : groupStatuses(prefs.getString("optanonCookieConsentGroups", null)).entrySet()) {
            editor.putInt(group.getKey(), group.getValue());
        }
        editor.apply();
    }
}
