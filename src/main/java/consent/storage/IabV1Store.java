/*
 * Converts an IAB 1.0 consent JSON object into strings stored under IABConsent_ keys in the
 * default SharedPreferences. Purpose and vendor consents are flattened into strings of '0' and '1'
 * characters, where character n-1 holds the answer for id n.
 */
package consent.storage;

import consent.core.ConsentUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.onetrust.otpublisherssdk.Logger.OTLogger;

import java.util.Iterator;

import org.json.JSONObject;

public class IabV1Store implements ConsentHandler {

    public final SharedPreferences prefs;

    public IabV1Store(Context context) {

        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }


    @Override
    public String getVendorConsentsScript() {
        return "javascript:Optanon.getVendorConsentsRequest(function(e) {return  e});";
    }

    @Override
    public String getSourceName() {
        return "IAB1.0SPV";
    }

    @Override
    public String getEvaluateScript() {
        return "javascript:evalObj.evaluateVendorConsentRequest(Optanon.getVendorConsentsRequest(function(e){return JSON.stringify(e)}));";
    }

    @Override
    public void saveConsent(String consentData) {

        // Null or empty input returns without writing anything, including the CMP-present flag.
        if (ConsentUtils.isNullOrEmpty(consentData))
            return;

        String subjectToGDPR = null;
        String consentString = null;
        String purposeConsents = null;
        String vendorConsents = null;

        if (!ConsentUtils.isNullOrEmpty(consentData)) {

            try {
                JSONObject obj = new JSONObject(consentData);

                // Each section is optional; a missing key leaves its variable null, and writing
                // null with putString later removes that key.
                if (obj.has("gdprApplies")) {
                    subjectToGDPR = obj.getBoolean("gdprApplies") ? "1" : "0";
                }
                if (obj.has("metadata")) {
                     consentString = obj.getString("metadata");
                }
                if (obj.has("purposeConsents")) {
                    // Starts as 16 '0' characters, so purposes never mentioned count as no
                    // consent; for example {"1":true,"3":true} becomes 1010 followed by twelve
                    // zeros.
                    char[] purpose = new String(new char[16]).replace("\0", "0").toCharArray();
                    JSONObject purposeObj = obj.getJSONObject("purposeConsents");
                    Iterator<String> keys = purposeObj.keys();

                    while (keys.hasNext()) {
                        String key = keys.next();
                        char value;
                        if (purposeObj.getBoolean(key)) {
                            value = '1';
                        } else {
                            value = '0';
                        }
                        // Ids are 1-based; a key that is not numeric or lies outside 1 to 16
                        // throws, and the catch below abandons the rest of the parse.
                        purpose[Integer.parseInt(key) - 1] = value;
                    }

                    purposeConsents = new String(purpose);
                }
                if (obj.has("vendorConsents")) {
                    JSONObject vendorObj = obj.getJSONObject("vendorConsents");
                    // maxVendorId is required whenever vendorConsents is present; without it
                    // getInt throws and no vendor string is produced.
                    int maxVendorId = obj.getInt("maxVendorId");

                    char[] vendor = new String(new char[maxVendorId]).replace("\0", "0").toCharArray();
                    Iterator<String> keys = vendorObj.keys();

                    while (keys.hasNext()) {
                        String key = keys.next();
                        char value;
                        if (vendorObj.getBoolean(key)) {
                            value = '1';
                        } else {
                            value = '0';
                        }

                        // Ids above maxVendorId are logged and skipped instead of failing; with
                        // maxVendorId 5, key 7 is skipped while key 2 sets the second character.
                        // An id of 0 or below still throws.
                        if (Integer.parseInt(key) <= maxVendorId) {
                            vendor[Integer.parseInt(key) - 1] = value;
                        } else {
                            OTLogger.a("IABConsentParser", "vendor id out of range - " + Integer.parseInt(key) + " : " + value);
                        }
                    }

                    vendorConsents = new String(vendor);
                }

            } catch (Exception e) {

                // The exception is logged together with the raw input, and the write below still
                // runs, keeping any fields parsed before the failure.
                OTLogger.c("IABConsentParser", "consent string = " + consentData + " parsing error = " + e.toString());

            }
        }

        SharedPreferences.Editor editor = prefs.edit();

        // Set on every call that gets past the empty check, even after a parse failure;
        // IabTcfStore checks this key to decide whether to purge 1.0 data.
        editor.putBoolean("IABConsent_CMPPresent", true);
        editor.putString("IABConsent_SubjectToGDPR", subjectToGDPR);
        editor.putString("IABConsent_ConsentString", consentString);
        editor.putString("IABConsent_ParsedPurposeConsents", purposeConsents);
        editor.putString("IABConsent_ParsedVendorConsents", vendorConsents);
        editor.apply();
    }
}
