/*
 * Drives the app through Robolectric against a BackendServer and covers the remuneration screens
 * (payslips, down payments, annual salary, tax situation), the outside links for the time saving
 * account and advantages, and the personal and professional profile pages. Each test starts in
 * openProfile, which clears the repository cache, stores a session token and launches the app onto
 * the profile tab. The opener helpers chain on from there, so a deeper screen is reached by a
 * series of taps. Assertions check the visible texts, the requests the server recorded (through
 * sent) and the server's JSON state (through downPayments and candidate) side by side.
 */
package com.tormeria.interimaires;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tormeria.interimaires.app.container.MainActivity;
import com.tormeria.interimaires.app.container.view.ManpowerTextField;
import com.tormeria.interimaires.app.documents.fragment.EsafeRedirectFragment;
import com.tormeria.interimaires.app.repository.ManpowerRepository;
import com.tormeria.interimaires.app.utils.sharepreferences.SharePreferencesUtils;
import com.tormeria.interimaires.app.utils.userstatus.UserStatusUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import standin.BackendServer;

/** Remuneration and profile against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {

    /**
     * Session tokens of the two accounts. The profile tests below use PAUL as the account with pay
     * entries and LEA as the candidate without them.
     */
    private static final String PAUL = "token-paul-martin";
    private static final String LEA = "token-lea-bernard";

    /**
     * JUnit builds a new test instance for each test method, so each test drives its own
     * AppDriver.
     */
    private final AppDriver app = new AppDriver();

    /**
     * Expected labels are resolved from the same string resources the app uses, with format args
     * filled in, so the assertions follow the resources rather than copies of their text.
     */
    private static String text(int res, Object... args) {
        return RuntimeEnvironment.getApplication().getString(res, args);
    }

    /** Starts the app with the stored session of the account (consent given), on its PROFILE tab. */
    private AppDriver openProfile(String token) {
        Context context = RuntimeEnvironment.getApplication();
        // This is written before app.launch(), so the value is already in place when the app
        // starts.
        SharePreferencesUtils.INSTANCE.put("KEY_FIRST_LAUNCH", false);
        // A fresh process: the repository singleton (and its cache) outlives the previous test.
        ManpowerRepository.Companion.getInstance().clearCache();
        // Storing the token before launch makes the app start with this account's session instead
        // of as a guest.
        ManpowerRepository.Companion.getInstance().storeAuthToken(context, token);
        app.launch();
        // Until the session is loaded (the associate is read back after the start).
        for (int i = 0; i < 20 && !(app.current() instanceof MainActivity && app.find("Accept all") == null
                && !UserStatusUtils.Companion.isGuest()); i++) {
            // The loop runs at most 20 rounds. It stops once the current activity is MainActivity,
            // no "Accept all" consent button is found and the user is no longer a guest. Each
            // round taps the consent button if it is shown.
            if (app.find("Accept all") != null) {
                app.tap("Accept all");
            }
            // settle lets pending work run before the loop condition is checked again.
            app.settle();
        }
        // If the 20 rounds run out, the failure message carries the current activity and every
        // visible text.
        assertTrue(app.current() + " " + app.texts(), app.current() instanceof MainActivity);
        // Returns the driver after tapping the profile tab, so callers can chain further taps.
        return app.tap(text(R.string.profile_title));
    }

    private AppDriver openRemuneration() {
        // Remuneration entries only show for the PAUL account, so this opener and openDownPayments
        // are fixed to it.
        return openProfile(PAUL).tap(text(R.string.my_remuneration_line_break));
    }

    private AppDriver openDownPayments() {
        return openRemuneration().tap(text(R.string.downpayments));
    }

    /** The text of the view, shown or not. */
    private String field(String idName) {
        Context context = RuntimeEnvironment.getApplication();
        // The id is looked up by its name at runtime. getIdentifier returns 0 for a name it does
        // not know.
        int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
        return ((TextView) app.current().findViewById(id)).getText().toString();
    }

    /** An amount as the app writes it on a French device. */
    private static String euros(float amount) {
        // In the French locale the result puts a space between the thousands, a comma before the
        // cents and the euro sign after the number, matching what the screens show.
        return NumberFormat.getCurrencyInstance(Locale.FRANCE).format(amount);
    }

    private boolean shows(String text) {
        // This is an exact match against one whole visible text, not a substring search, since
        // texts() is a List.
        return app.texts().contains(text);
    }

    private List<BackendServer.Request> sent(String method, String path) {
        // Keeps every recorded request whose method and path both match exactly. Query parameters
        // are read separately from r.query, as the job deletion test does.
        return app.server.received().stream().filter(r -> r.method.equals(method) && r.path.equals(path))
                .collect(java.util.stream.Collectors.toList());
    }

    private JsonObject downPayments() {
        // Returns the server's live state object, so changing it (as with maximumAmount below)
        // affects how the server answers later requests.
        return app.server.state().getAsJsonObject("downPayments").getAsJsonObject(PAUL);
    }

    private JsonObject candidate(String token) {
        return app.server.state().getAsJsonObject("candidates").getAsJsonObject(token);
    }

    private Intent lastSentOut() {
        // Returns null when no Intent has left the app, otherwise the most recent one.
        return app.outside.isEmpty() ? null : app.outside.get(app.outside.size() - 1);
    }

    // ---- payslips ----

    @Test
    public void payslipsListNewestFirstWithTheESafeButton() {
        // Newest first means the 1789.10 amount must be present and must sit earlier in the text
        // list than 1650.75.
        openRemuneration().tap(text(R.string.month_salary));
        List<String> texts = app.texts();
        assertTrue(texts.toString(), texts.indexOf(euros(1789.10f)) >= 0
                && texts.indexOf(euros(1789.10f)) < texts.indexOf(euros(1650.75f)));
        // Opening the payslip list must trigger exactly one fetch.
        assertEquals(1, sent("GET", "/associate/payslips").size());

        app.tap("bt_go_to_esafe");
        // The fragment lookup helper is shared with DocumentsJobsTest.
        assertTrue(DocumentsJobsTest.fragment(app, EsafeRedirectFragment.class).isVisible());
    }

    // ---- down payments ----

    @Test
    public void requestADownPayment() {
        openDownPayments().tap("bt_request_downpayment");

        app.type("tvDownpaymentEntryAmount", "150,5").tap("btSave");

        // The user types a comma decimal, "150,5", but the body carries "150.5" with a dot, nested
        // under downPayment.downPayment.
        assertEquals("150.5", sent("POST", "/associate/down-payment-requests").get(0).json().getAsJsonObject()
                .getAsJsonObject("downPayment").get("downPayment").getAsString());
        // The server's list held one request before this one, so it now holds two.
        assertEquals(2, downPayments().getAsJsonArray("requests").size());
        assertTrue(app.texts().toString(), shows(text(R.string.downpayment_add_confirm_message)));

        app.tap("bt_understood");
        // A count of 2 means the list is fetched again after the confirmation is dismissed, and
        // the adapter then shows both requests.
        assertEquals(2, sent("GET", "/associate/down-payment-requests-with-status").size());
        assertEquals(2, ((RecyclerView) app.find("rv_downpayments_request")).getAdapter().getItemCount());
    }

    @Test
    public void amountOutsideTheLimitsIsNotSent() {
        openDownPayments().tap("bt_request_downpayment");

        // Save stays grey outside the limits; the keyboard's Done tells why.
        app.type("tvDownpaymentEntryAmount", "20");
        assertFalse(app.find("btSave").isEnabled());
        ((EditText) app.find("tvDownpaymentEntryAmount")).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // 20 is below the 50.00 minimum, so Done writes the too-low message with the minimum
        // formatted as euros.
        assertEquals(text(R.string.downpayment_entry_amount_too_low, euros(50.00f)), field("tvIncorrectAmount"));

        app.type("tvDownpaymentEntryAmount", "450");
        ((EditText) app.find("tvDownpaymentEntryAmount")).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(text(R.string.downpayment_entry_amount_too_high, euros(400.00f)), field("tvIncorrectAmount"));
        // Above the 400 maximum, Done also replaces the typed 450 with 400 in the field.
        assertEquals("400", field("tvDownpaymentEntryAmount"));

        // In neither case was a request sent, because Save stayed disabled.
        assertTrue(sent("POST", "/associate/down-payment-requests").isEmpty());
    }

    @Test
    public void amountFieldKeepsAtMostTheDigitsOfTheMaximumAndTwoDecimals() {
        openDownPayments().tap("bt_request_downpayment");
        EditText amount = (EditText) app.find("tvDownpaymentEntryAmount");

        // setText passes through the field's input filter. "1000" has more integer digits than 400
        // and "12.345" has three decimals, so each one is refused as a whole and the field stays
        // empty. "399,99" fits both limits and is kept.
        amount.setText("1000");
        assertEquals("", amount.getText().toString());
        amount.setText("12.345");
        assertEquals("", amount.getText().toString());
        amount.setText("399,99");
        assertEquals("399,99", amount.getText().toString());
    }

    @Test
    public void serverRefusesAnAmountAboveItsLimit() {
        openDownPayments().tap("bt_request_downpayment");
        // Only the server's limit is lowered, after the screen has opened. The app still accepts
        // 150 under its own 400 limit, so the POST is sent and refused.
        downPayments().addProperty("maximumAmount", 100);

        app.type("tvDownpaymentEntryAmount", "150").tap("btSave");

        assertEquals(1, sent("POST", "/associate/down-payment-requests").size());
        assertEquals(1, downPayments().getAsJsonArray("requests").size());
        // A refusal leaves the server list at one request and shows the service-unavailable text
        // in the amount error view.
        assertEquals(text(R.string.downpayments_service_unavailable), field("tvIncorrectAmount"));
    }

    @Test
    public void editThenCancelARequest() {
        openDownPayments().tap("bt_edit_downpayment");
        // The existing request has amount 120 and id 11. The PUT and DELETE paths below use that
        // id.
        assertEquals("120", field("tvDownpaymentEntryAmount"));
        app.type("tvDownpaymentEntryAmount", "200").tap("btSave");
        assertEquals(1, sent("PUT", "/associate/down-payment-requests/11").size());
        assertEquals(200f, downPayments().getAsJsonArray("requests").get(0).getAsJsonObject().get("amount").getAsFloat(), 0f);
        // No loading text may remain once the update has been answered.
        assertFalse(shows(text(R.string.loading)));
        app.tap("bt_understood");
        // After dismissal the list shows the new 200 amount and no longer the old 120.
        assertTrue(app.texts().toString(), shows(euros(200)) && !shows(euros(120)));

        app.tap("bt_delete_downpayment").tap(text(R.string.yes)).tap("bt_understood");
        assertEquals(1, sent("DELETE", "/associate/down-payment-requests/11").size());
        assertEquals(0, downPayments().getAsJsonArray("requests").size());
        // Three list fetches are expected: one on opening, one after the edit's confirmation and
        // one after the deletion's.
        assertEquals(3, sent("GET", "/associate/down-payment-requests-with-status").size());
    }

    @Test
    public void historyListsDeliveredDownPaymentsOnly() {
        openDownPayments().tap(text(R.string.history));
        // Only the delivered 150.00 payment and its date are listed. The pending 120.00 request
        // must not appear in the history.
        assertTrue(app.texts().toString(), shows(euros(150.00f)) && shows("04/11/2025"));
        assertFalse(shows(euros(120.00f)));
    }

    // ---- annual salary, tax situation ----

    @Test
    public void annualSalaries() {
        openRemuneration().tap(text(R.string.annual_salary));
        // The year label and its total must both be shown.
        assertTrue(app.texts().toString(), shows("2025") && shows(euros(19850.40f)));
    }

    @Test
    public void taxSituationOnlineThenFromTheDeviceWhenTheServerCannotAnswer() {
        openRemuneration().tap(text(R.string.tax_situation_header_title));
        assertTrue(app.texts().toString(), shows("Résident fiscal en France"));
        app.back();

        // The cache is cleared and taxSituations is removed from the server, which forces a second
        // GET that the server cannot answer with data. The same label must then come from what the
        // device kept after the first visit.
        ManpowerRepository.Companion.getInstance().clearCache();
        app.server.state().remove("taxSituations");
        app.tap(text(R.string.tax_situation_header_title));
        assertEquals(2, sent("GET", "/ressources/situation-fiscale-a-date").size());
        assertTrue(app.texts().toString(), shows("Résident fiscal en France"));
    }

    // ---- CET, advantages ----

    @Test
    public void timeSavingAccountOpensItsAddressInTheBrowser() {
        String url = "https://cet.interim-portal.example/acces?token=cet-paul-4411";
        // The address comes from the /advantages response and leaves the app as an ACTION_VIEW
        // intent.
        openProfile(PAUL).tap(text(R.string.my_time_saving_account_simple)).tap("btn_continue");
        assertEquals(1, sent("GET", "/advantages").size());
        Intent intent = lastSentOut();
        assertNotNull(app.texts().toString(), intent);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    @Test
    public void advantagesOpenTheSiteAfterConfirmation() {
        String url = "https://www.interim-portal.example/espace-interimaires/mes-avantages";
        // The advantages entry asks for confirmation first. Tapping OK is what sends the site
        // address out.
        openProfile(LEA).tap(text(R.string.my_advantages)).tap(text(R.string.ok));
        Intent intent = lastSentOut();
        assertNotNull(app.texts().toString(), intent);
        assertEquals(url, intent.getDataString());
    }

    // ---- profile home, status of the menu entries ----

    @Test
    public void tempWorkerProfileShowsNameNumberAndPayEntries() {
        openProfile(PAUL);
        // The pay account shows its full name and number, and no sign-in prompt text appears.
        assertTrue(app.texts().toString(), shows("Paul MARTIN") && shows("100245"));
        assertTrue(shows(text(R.string.my_remuneration_line_break)) && shows(text(R.string.my_time_saving_account_simple)));
        assertFalse(app.texts().stream().anyMatch(t -> t.startsWith("Connectez-vous")));
    }

    @Test
    public void candidateProfileHasNoNumberNorPayEntries() {
        openProfile(LEA);
        assertTrue(app.texts().toString(), shows("Léa BERNARD") && shows(text(R.string.my_professional_info)));
        // No number may appear for the candidate account, and neither may the two pay entries.
        assertFalse(shows("200871"));
        assertFalse(shows(text(R.string.my_remuneration_line_break)));
        assertFalse(shows(text(R.string.my_time_saving_account_simple)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void profileAndCoverPicturesFromTheGalleryAreCroppedKeptAndShown() {
        // NATIVE graphics mode gives Robolectric real bitmap handling, so the photo can actually
        // be decoded and cropped.
        File photo = new File("src/test/resources/docs/photo_profil.jpg");
        File kept = new File(RuntimeEnvironment.getApplication().getFilesDir(), "profile");
        openProfile(PAUL).tap("cvProfilePicture");
        // Tapping the picture sends out a chooser intent. pick then returns the photo file as the
        // gallery result.
        assertEquals(Intent.ACTION_CHOOSER, lastSentOut().getAction());
        app.pick(photo);
        // The cropped picture is kept under files/profile, and the temporary file is gone
        // afterwards.
        assertTrue(new File(kept, "profile_picture").exists());
        assertFalse(new File(kept, "profile_picture_temp").exists());
        assertNotNull(((ImageView) app.find("ivProfilePicture")).getDrawable());
        assertFalse(app.texts().toString(), shows("PM"));

        // Deleted, the picture gives way to the initials, inside the picture's frame.
        View initials = app.tap("cvProfilePicture").tap("tv_delete_picture_option").find("tvUserInitials");
        // The initials view must have a height and must fit inside its parent's height.
        assertTrue(shows("PM") && initials.getHeight() > 0 && initials.getBottom() <= ((View) initials.getParent()).getHeight());

        app.tap("iv_cover").pick(photo);
        // The cover goes through the same pick flow and is kept under its own file name.
        assertTrue(new File(kept, "cover_picture").exists());
    }

    // ---- personal info ----

    @Test
    public void editPersonalInfoIsKept() {
        openProfile(PAUL).tap("bt_check_personal_info");
        assertTrue(app.texts().toString(), shows("Paul") && shows("Rue des lilas"));
        app.type("personal_info_first_name", "Paulo").tap("bt_save_personal_info");

        // The change is checked in three places: the server's candidate record, the PATCH body and
        // the full name shown on the profile.
        assertEquals("Paulo", candidate(PAUL).get("firstName").getAsString());
        assertEquals("Paulo", sent("PATCH", "/account/candidate").get(0).json().getAsJsonObject().get("firstName").getAsString());
        assertTrue(app.texts().toString(), shows("Paulo MARTIN"));
        // The dialog that names the changed field stays when the phone turns.
        assertEquals(text(R.string.firstname), ((TextView) app.rotate().find("tv_elements_changed")).getText().toString());
    }

    @Test
    public void civilityChangeAloneIsSent() {
        openProfile(PAUL).tap("bt_check_personal_info");
        // Tapping man and then woman leaves woman selected. Both the request and the server state
        // then hold civility 2.
        app.tap(text(R.string.gender_man)).tap(text(R.string.gender_woman)).tap("bt_save_personal_info");

        assertEquals(2, sent("PATCH", "/account/candidate").get(0).json().getAsJsonObject().get("civility").getAsInt());
        assertEquals(2, candidate(PAUL).get("civility").getAsInt());
    }

    @Test
    public void candidateWithNoAddressSeesEachFieldInItsPlace() {
        openProfile(LEA).tap("bt_check_personal_info");
        // The fields are custom text field views read through their own getText. The city is empty
        // because this account has no address.
        assertEquals("Léa", ((ManpowerTextField) app.find("personal_info_first_name")).getText());
        assertEquals("", ((ManpowerTextField) app.find("personal_info_city")).getText());
    }

    // ---- professional info, availability date ----

    @Test
    public void studyLevelChangeIsSentAndShown() {
        openProfile(LEA).tap(text(R.string.my_professional_info));
        assertTrue(app.texts().toString(), shows("Cariste") && shows("Anglais - Bonne maîtrise"));

        app.tap("Modifier le niveau d'études").tap("CAP / BEP").tap("bt_save_professional_info");

        // The chosen level travels as codeNiveauEtude 1, and the server state stores the same
        // code.
        assertEquals(1, sent("POST", "/account/candidate/niveauEtude").get(0).json().getAsJsonObject()
                .get("codeNiveauEtude").getAsInt());
        assertEquals(1, app.server.state().getAsJsonObject("candidateProfiles").getAsJsonObject(LEA)
                .getAsJsonObject("niveauEtude").get("codeNiveauEtude").getAsInt());
        // The new level replaces the old one on screen.
        assertTrue(app.texts().toString(), shows("CAP / BEP") && !shows("Bac"));
    }

    @Test
    public void contractTypeAndLicenceAddedAreSentAndShown() {
        openProfile(LEA).tap(text(R.string.my_professional_info)).tap(text(R.string.add_a_contract_type));
        app.tap(text(R.string.cdi_parenthesis)).tap("bt_save_multiple_choice_professional_info");
        // The whole contract-type list is sent as a JSON array of string codes, in the order this
        // assertion fixes.
        assertEquals("[\"3\",\"2\"]", sent("POST", "/account/candidate/addTypeContrat").get(0).json()
                .getAsJsonObject().get("typesContrat").toString());
        assertTrue(app.texts().toString(), shows(text(R.string.cdi_parenthesis)) && shows(text(R.string.interim)));

        app.tap(text(R.string.driving_license_add_button)).tap(text(R.string.driving_license_permis_am))
                .tap("bt_save_multiple_choice_professional_info");
        // Adding a licence brings the server's list to two entries.
        assertEquals(2, app.server.state().getAsJsonObject("candidateProfiles").getAsJsonObject(LEA)
                .getAsJsonArray("driverLicense").size());
        assertTrue(app.texts().toString(), shows(text(R.string.driving_license_permis_am)));
    }

    @Test
    public void languageFoundBySearchIsSentWithItsLevelAndShown() {
        openProfile(LEA).tap(text(R.string.my_professional_info)).tap("Ajouter une langue").tap("tv_language");
        app.type("te_item_search", "espa").tap("Espagnol").tap("bt_level_fluent").tap("bt_save_language");

        // The POST carries the full language list. It has two entries, and the searched language
        // is at index 1 with its id and level code.
        JsonArray sentList = sent("POST", "/account/candidate/knowledge").get(0).json().getAsJsonArray();
        assertEquals(2, sentList.size());
        assertEquals("L0105", sentList.get(1).getAsJsonObject().get("knowledgeId").getAsString());
        assertEquals("E", sentList.get(1).getAsJsonObject().get("knowledgeLevel").getAsString());
        // The existing language is still shown next to the new one.
        assertTrue(app.texts().toString(), shows("Espagnol - Courant") && shows("Anglais - Bonne maîtrise"));
    }

    // ---- desired jobs ----

    @Test
    public void desiredJobAddedFromTheSearchThenAnotherDeleted() {
        openProfile(LEA).tap(text(R.string.my_professional_info)).tap(text(R.string.add_a_job)).tap("te_job");
        // elapse(500) advances time between picking the search result and choosing the seniority
        // button.
        app.type("te_item_search", "Soud").tap("Soudeur").elapse(500).tap("expButton3").tap("bt_save_experience");
        JsonObject added = sent("POST", "/account/candidate/addJob").get(0).json().getAsJsonObject();
        assertEquals("J0981", added.get("jobCode").getAsString());
        // The seniority is sent as the string code "2" for the third experience button.
        assertEquals("2", added.get("seniorityCode").getAsString());
        assertTrue(app.texts().toString(), shows("Soudeur") && shows("Cariste"));

        app.tap("ivCross");
        // The deleted job code travels as a query parameter, not in a body.
        assertEquals("CAR01", sent("DELETE", "/account/candidate/deleteJob").get(0).query.get("jobCode"));
        // After the deletion the server keeps one job code, the newly added one.
        assertEquals(1, candidate(LEA).getAsJsonArray("listJobCode").size());
        assertTrue(app.texts().toString(), shows("Soudeur") && !shows("Cariste"));
    }

    @Test
    public void availabilityDateIsSentToTheAssociate() {
        openProfile(LEA).tap(text(R.string.my_professional_info)).tap("Date de disponibilité à mettre à jour");
        // Validate stays disabled until a day is picked.
        assertFalse(app.find("bt_validate_date").isEnabled());
        app.tap("24");
        assertTrue(app.find("bt_validate_date").isEnabled());
        app.tap("bt_validate_date");

        // Exactly one PATCH goes out, and the prompt to update the date disappears afterwards.
        assertEquals(1, sent("PATCH", "/associate.json").size());
        assertFalse(app.texts().toString(), shows("Date de disponibilité à mettre à jour"));
        assertTrue(sent("PATCH", "/associate.json").get(0).json().getAsJsonObject().has("availabilityDate"));
    }
}
