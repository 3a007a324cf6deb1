package consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import consent.core.ConsentUtils;

/**
 * Keeps the CCPA status as an IAB US privacy string in the default preferences, derived from the
 * saved consent groups: version 1, notice given, opted out of sale when any group is refused,
 * LSPA not stated: "1YY-" or "1YN-".
 */
public class CcpaStatusManager {

    private static final String KEY_US_PRIVACY = "IABUSPrivacy_String";
    private static final String KEY_STATUS_CHANGED = "IABUSPrivacy_StatusChanged";

    private final SharedPreferences prefs;

    public CcpaStatusManager(Context context) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void createStatus() {
        boolean optedOut = ConsentUtils.groupStatuses(prefs.getString("optanonCookieConsentGroups", null)).containsValue(0);
        prefs.edit().putString(KEY_US_PRIVACY, "1Y" + (optedOut ? "Y" : "N") + "-").apply();
    }

    public void setStatusChanged(boolean changed) {
        prefs.edit().putBoolean(KEY_STATUS_CHANGED, changed).apply();
    }
}
