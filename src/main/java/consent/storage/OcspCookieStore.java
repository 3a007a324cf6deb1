/*
 * Stores the raw OneTrust cookie string and its parsed consent groups in the default
 * SharedPreferences, then has other components refresh consent state and report changes.
 * saveConsent calls saveCookie with both flags false, so only direct saveCookie callers can pass
 * true for the preference-center flag or request a CCPA status update.
 */
package consent.storage;

import consent.core.ConsentUtils;
import consent.core.OcspCookieParser;
import consent.core.ParsedCookieConsent;
import consent.CcpaStatusManager;
import consent.ConsentChangeNotifier;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.onetrust.otpublisherssdk.Logger.OTLogger;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public class OcspCookieStore implements ConsentHandler {
    public final SharedPreferences prefs;

    public Context appContext;

    public OcspCookieStore(Context context) {
        this.appContext=context;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public String getVendorConsentsScript() {
        return "JSON.stringify(window.OneTrust.otCookieData)";
    }

    @Override
    public String getSourceName() {
        return "OCSPValues";
    }

    @Override
    public String getEvaluateScript() {
        return "javascript:evalObj.evaluateOptanonCookieData(JSON.stringify(window.OneTrust.otCookieData))";
    }

    @Override
    public void saveConsent(String data) {
        saveCookie(data, false, false);
    }

    /**
     * Saves output of cookie data into SharedPreference internal variable.
     */
    public final void saveCookie(String data, boolean isCallFromPreferenceCenter, boolean IsVendorConsentsPresent) {

        if (ConsentUtils.isNullOrEmpty(data))
            return;

        ParsedCookieConsent mParsedCookieConsent = null;

        String grpIdsWithConsentStatus = null;

        try {

            // A parse failure is logged and leaves the consent groups null, but the raw cookie is
            // still saved below.
            mParsedCookieConsent = new OcspCookieParser(data).parse();

        } catch (JSONException | UnsupportedEncodingException jsonException) {

            OTLogger.c("OCSPValues", "Cookie string = " + data + " parsing error = " + jsonException.toString());

        }

        // Read before the new value is written so the notifier can compare the old groups with the
        // new ones.
        String oldConsentGroups = prefs.getString("optanonCookieConsentGroups", null);

        if (null != mParsedCookieConsent) {
            grpIdsWithConsentStatus = mParsedCookieConsent.consentGroups;
        }

        SharedPreferences.Editor editor = prefs.edit();
        OTLogger.a("OCSPValues", "optanon cookie data = " + data);
        editor.putString("completeOptanonCookie", data);
        // When parsing failed the groups value is null, and putString with null removes the key.
        editor.putString("optanonCookieConsentGroups", grpIdsWithConsentStatus);

        editor.apply();

        ConsentUtils consentUtils = new ConsentUtils();
        // apply() updates the in-memory preferences at once, so this call already sees the values
        // written above.
        consentUtils.updateConsentState(appContext);

        // Change notification is skipped when parsing produced no groups.
        if (!ConsentUtils.isNullOrEmpty(grpIdsWithConsentStatus)) {

            ConsentChangeNotifier notifier = new ConsentChangeNotifier(appContext);
            notifier.notifyConsentChange(oldConsentGroups, grpIdsWithConsentStatus, isCallFromPreferenceCenter);
        }

        // A CCPA status is created and marked as changed only when the caller passes true for this
        // flag.
        if (IsVendorConsentsPresent) {
            OTLogger.e("OCSPValues", "Create event status for CCPA changes");
            CcpaStatusManager ccpaStatus = new CcpaStatusManager(appContext);
            ccpaStatus.createStatus();
            ccpaStatus.setStatusChanged(true);
        }


    }
}
