/*
 * Parses a TCF 2.0 consent JSON payload, writes its fields under IABTCF_ keys in the app's default
 * SharedPreferences, and can remove those keys again. saveConsent first reads every value into
 * locals and consent objects. It then writes them through one editor, and finally deletes the IAB
 * 1.0 IABConsent_ keys that IabV1Store writes to the same preferences. Publisher restriction keys
 * get their names from the payload, so their full names are also recorded as a JSON array in a
 * separate private preferences file. clearLegacyPrefs reads that list back to find the dynamic
 * keys to delete.
 */
package consent.storage;

import consent.core.CustomPurposeConsent;
import consent.core.PublisherConsent;
import consent.core.PurposeConsent;
import consent.core.RestrictionMap;
import consent.core.ConsentUtils;
import consent.core.VendorConsent;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.onetrust.otpublisherssdk.Logger.OTLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IabTcfStore implements ConsentHandler {

    /**
     * Default SharedPreferences of the given context; both the IABTCF_ writes and the removals in
     * clearLegacyPrefs go through this instance.
     */
    public final SharedPreferences prefs;
    /**
     * Kept so the separate internal preferences file holding the restriction key list can be
     * opened.
     */
    public Context appContext;

    public IabTcfStore(Context context) {
        this.appContext = context;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

  @Override
    public String getVendorConsentsScript() {
        return "javascript:OneTrust.getVendorConsentsRequestV2(function(result){return result})";
    }

    @Override
    public String getSourceName() {
        return "IAB2.0SPV";
    }

    @Deprecated
    @Override
    public String getEvaluateScript() {
        return "";
    }

    @Override
    public void saveConsent(String data) {

        // Null or empty input returns before any write, so existing TCF and IAB 1.0 keys are left
        // untouched.
        if (ConsentUtils.isNullOrEmpty(data))
            return;

        Integer cmpId = null;
        Integer cmpVersion = null;
        Integer gdprApplies = null;
        Integer policyVersion = null;
        Integer purposeOneTreatment = null;
        Integer useNonStandardStacks = null;

        String publisherCC = null;
        String specialFeatureOptins = null;
        String tcString = null;


        VendorConsent vendorConsent = null;
        PurposeConsent purposeConsent = null;
        PublisherConsent publisherConsent = null;
        CustomPurposeConsent customPurposeConsent = null;
        RestrictionMap restrictionMap = null;

        if (!ConsentUtils.isNullOrEmpty(data)) {
            try {

                JSONObject m_jsonObject = new JSONObject(data);

                // optInt yields 0 and optBoolean false when a key is missing or has the wrong
                // type, so absent scalar fields are stored as zeros rather than failing the parse;
                // missing string fields do not fail it either.
                cmpId = m_jsonObject.optInt("cmpId");

                cmpVersion = m_jsonObject.optInt("cmpVersion");

                // Booleans become 1 or 0 because they are stored with putInt; for example
                // gdprApplies true is saved as IABTCF_gdprApplies = 1.
                gdprApplies = m_jsonObject.optBoolean("gdprApplies") ? 1 : 0;

                m_jsonObject.optString("eventStatus");

                m_jsonObject.optBoolean("isServiceSpecific");

                policyVersion = m_jsonObject.optInt("tcfPolicyVersion");

                publisherCC = m_jsonObject.optString("publisherCC");

                tcString = m_jsonObject.optString("tcString");

                useNonStandardStacks = m_jsonObject.optBoolean("useNonStandardStacks") ? 1 : 0;


                specialFeatureOptins = m_jsonObject.optString("specialFeatureOptins");

                purposeOneTreatment = m_jsonObject.optBoolean("purposeOneTreatment") ? 1 : 0;

                vendorConsent = new VendorConsent();

                // A missing vendor section sets vendorConsent to null, which the save step writes
                // as null and so removes both vendor keys; a vendor value that is not an object
                // makes getJSONObject throw and ends parsing here.
                if (m_jsonObject.has("vendor")) {

                    vendorConsent.consents = m_jsonObject.getJSONObject("vendor").optString("consents");

                    vendorConsent.legitimateInterests = m_jsonObject.getJSONObject("vendor").optString("legitimateInterests");
                }else{
                    vendorConsent = null;
                }

                purposeConsent = new PurposeConsent();

                if (m_jsonObject.has("purpose")) {

                    purposeConsent.consents = m_jsonObject.getJSONObject("purpose").optString("consents");

                    purposeConsent.legitimateInterests = m_jsonObject.getJSONObject("purpose").optString("legitimateInterests");

                }else{
                    purposeConsent = null;
                }

                publisherConsent = new PublisherConsent();

                if (m_jsonObject.has("publisher")) {

                    publisherConsent.consents = m_jsonObject.getJSONObject("publisher").optString("consents");

                    publisherConsent.legitimateInterests = m_jsonObject.getJSONObject("publisher").optString("legitimateInterests");

                    // customPurpose is optional inside publisher; without it
                    // publisherConsent.customPurposeConsent is not set here, and the save step
                    // checks it for null.
                    if (m_jsonObject.getJSONObject("publisher").has("customPurpose")) {

                        customPurposeConsent = new CustomPurposeConsent();

                        customPurposeConsent.consents = m_jsonObject.getJSONObject("publisher").getJSONObject("customPurpose").optString("consents");

                        customPurposeConsent.legitimateInterests = m_jsonObject.getJSONObject("publisher").getJSONObject("customPurpose").optString("legitimateInterests");

                        publisherConsent.customPurposeConsent = customPurposeConsent;
                    }
                }

                restrictionMap = new RestrictionMap();

                // getJSONObject("publisher") throws JSONException when publisher is absent, so
                // such a payload stops here and publisherConsent.restrictionMap is never assigned;
                // otherwise each restriction name and its raw value are copied unchanged into the
                // map.
                if (m_jsonObject.getJSONObject("publisher").has("restrictions") && m_jsonObject.getJSONObject("publisher").getJSONObject("restrictions").length() > 0){

                    for (int i = 0; i < m_jsonObject.getJSONObject("publisher").getJSONObject("restrictions").names().length(); i++) {

                        String obj = m_jsonObject.getJSONObject("publisher").getJSONObject("restrictions").names().get(i).toString();

                        Object value = m_jsonObject.getJSONObject("publisher").getJSONObject("restrictions").get(obj);

                        restrictionMap.restrictionMap.put(obj, value);
                    }
                }

                publisherConsent.restrictionMap = restrictionMap;

            } catch (JSONException jsonEx) {
                // Parse failures are only logged; execution continues to the save step with
                // whatever fields were assigned before the failure.
                OTLogger.c("IABTCFParser", "failed to parse IAB TCF Data with Exception = " + jsonEx.getMessage());

            } catch (NullPointerException n) {
                OTLogger.c("IABTCFParser", "failed to parse incomplete IAB TCF data with Exception = " + n.getMessage());
            }
        }

        SharedPreferences.Editor editor = prefs.edit();
        try {


            // The Integer arguments are auto-unboxed, so if parsing failed before one was assigned
            // it is still null, this throws NullPointerException, and the catch below drops every
            // write staged in this editor.
            editor.putInt("IABTCF_CmpSdkID", cmpId);
            editor.putInt("IABTCF_CmpSdkVersion", cmpVersion);
            editor.putInt("IABTCF_gdprApplies", gdprApplies);
            editor.putInt("IABTCF_PolicyVersion", policyVersion);
            editor.putInt("IABTCF_PurposeOneTreatment", purposeOneTreatment);
            editor.putInt("IABTCF_UseNonStandardStacks", useNonStandardStacks);

            editor.putString("IABTCF_SpecialFeaturesOptIns", specialFeatureOptins);
            editor.putString("IABTCF_PublisherCC", publisherCC);
            editor.putString("IABTCF_PublisherConsent", publisherConsent.consents);
            editor.putString("IABTCF_PublisherLegitimateInterests", publisherConsent.legitimateInterests);
            // putString with null acts as remove in SharedPreferences, so an absent custom
            // purpose, purpose or vendor section deletes any previously stored value instead of
            // keeping it.
            editor.putString("IABTCF_PublisherCustomPurposesConsents", publisherConsent.customPurposeConsent != null ? publisherConsent.customPurposeConsent.consents : null);
            editor.putString("IABTCF_PublisherCustomPurposesLegitimateInterests", publisherConsent.customPurposeConsent != null ? publisherConsent.customPurposeConsent.legitimateInterests : null);

            editor.putString("IABTCF_PurposeConsents", purposeConsent != null ? purposeConsent.consents : null);
            editor.putString("IABTCF_PurposeLegitimateInterests", purposeConsent != null ? purposeConsent.legitimateInterests : null);
            editor.putString("IABTCF_TCString", tcString);
            editor.putString("IABTCF_VendorConsents", vendorConsent != null ? vendorConsent.consents : null);
            editor.putString("IABTCF_VendorLegitimateInterests", vendorConsent != null ? vendorConsent.legitimateInterests : null);
            // Each restriction entry becomes its own key: a restriction named 1 is saved as
            // IABTCF_PublisherRestrictions1 holding the value's toString().
            if (publisherConsent.restrictionMap != null) {
                final JSONArray restrictions = new JSONArray();
                for (Object obj : publisherConsent.restrictionMap.restrictionMap.keySet()) {
                    //Calling toString() method of Object class
                    String key = obj.toString();

                    // Looks up by the String form of the key, which matches because saveConsent
                    // put the names into the map as Strings.
                    String value = publisherConsent.restrictionMap.restrictionMap.get(key).toString();
                    final String finalKey = "IABTCF_PublisherRestrictions" + key;
                    editor.putString(finalKey, value);
                    // Full key names are collected because they depend on the payload and could
                    // not otherwise be found again for deletion.
                    restrictions.put(finalKey);
                    OTLogger.a("IAB2.0SPV", "restrictions" + finalKey);
                }
                Context context = appContext;
                // The list goes to a separate private preferences file and is applied here, before
                // editor.apply(); each save replaces the whole list, so names from an earlier save
                // that are absent now drop out of it.
                SharedPreferences appLevelPrefs = context.getSharedPreferences("com.onetrust.otpublisherssdk.Internal.preference", Context.MODE_PRIVATE);
                appLevelPrefs.edit().putString("OT_IAB2_RESTRICTIONS_KEYS", restrictions.toString()).apply();
            }
            // Applying last means a throw anywhere above leaves none of the IABTCF_ writes staged
            // in this editor applied.
            editor.apply();

        } catch (Exception e) {
            OTLogger.c("IAB2.0SPV", "failed to save IAB TCF data with exception = " + e.getMessage());
        }

        // Runs even when the TCF save failed, clearing the IAB 1.0 keys that IabV1Store writes to
        // the same default preferences.
        SharedPreferences appLevelPrefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        editor = appLevelPrefs.edit();

        // IabV1Store sets IABConsent_CMPPresent on every save, so its absence means there is no
        // 1.0 data to remove.
        if (appLevelPrefs.contains("IABConsent_CMPPresent")) {

            // delete cmp present flag
            editor.remove("IABConsent_CMPPresent");
            // delete subject to GDPR flag
            editor.remove("IABConsent_SubjectToGDPR");
            // delete consent string
            editor.remove("IABConsent_ConsentString");

            // delete purpose and vendor consent strings
            editor.remove("IABConsent_ParsedPurposeConsents");
            editor.remove("IABConsent_ParsedVendorConsents");
        }

        // Write changes.
        editor.apply();
        OTLogger.a("IAB1.0SPV", "IAB 1.0 preferences deprecated and deleted");
    }

    /**
     * Removes the keys saveConsent writes to prefs, but only when IABTCF_CmpSdkID is present,
     * which serves as the marker of an earlier TCF save; editor.apply() runs either way and
     * commits an empty edit when the marker is missing.
     */
    public void clearLegacyPrefs(){
        SharedPreferences.Editor editor = prefs.edit();
        if (prefs.contains("IABTCF_CmpSdkID")) {
            editor.remove("IABTCF_CmpSdkID");
            editor.remove("IABTCF_CmpSdkVersion");
            editor.remove("IABTCF_gdprApplies");
            editor.remove("IABTCF_PolicyVersion");
            editor.remove("IABTCF_PurposeOneTreatment");
            editor.remove("IABTCF_UseNonStandardStacks");

            editor.remove("IABTCF_SpecialFeaturesOptIns");
            editor.remove("IABTCF_PublisherCC");
            editor.remove("IABTCF_PublisherConsent");
            editor.remove("IABTCF_PublisherLegitimateInterests");
            editor.remove("IABTCF_PublisherCustomPurposesConsents");
            editor.remove("IABTCF_PublisherCustomPurposesLegitimateInterests");

            editor.remove("IABTCF_PurposeConsents");
            editor.remove("IABTCF_PurposeLegitimateInterests");
            editor.remove("IABTCF_TCString");
            editor.remove("IABTCF_VendorConsents");
            editor.remove("IABTCF_VendorLegitimateInterests");

            /*Delete restriction data */
            Context context = appContext;
            SharedPreferences appLevelPrefs = context.getSharedPreferences("com.onetrust.otpublisherssdk.Internal.preference", Context.MODE_PRIVATE);
            // Each name in the stored JSON array is removed only if prefs holds it; a malformed
            // array is logged, and the fixed-key removals staged above are still applied at the
            // end.
            if(appLevelPrefs.contains("OT_IAB2_RESTRICTIONS_KEYS")){
                try {
                    String restrictionsString = appLevelPrefs.getString("OT_IAB2_RESTRICTIONS_KEYS", "");
                    JSONArray restrictions = new JSONArray(restrictionsString);
                    if(restrictions.length() > 0){
                        for(int i=0; i< restrictions.length(); i++){
                            if(prefs.contains(restrictions.get(i).toString())){
                                editor.remove(restrictions.get(i).toString());
                            }
                        }
                    }
                }catch (JSONException e){
                    OTLogger.c("IAB2.0SPV", "failed to delete IAB2 restrictions error =" + e.getMessage());
                }
            }
        }

        editor.apply();
        OTLogger.a("IAB2.0SPV", "IAB 2.0 preferences deleted");
    }
}
