/*
 * Drives the app's documents screens from its start under Robolectric, as a person would, and
 * checks both what the screens show and what the server behind app.server received and now holds.
 * Each test signs in through documents(), which stores a session for a seeded token, launches the
 * app and opens the documents tab. The test then navigates with AppDriver taps, picks and settles.
 * Some tests change the server's JSON state directly to set up a case, or make a request fail. The
 * helpers at the end look up views (status cards, sections, licence rows), poll until a text
 * appears, and read proofs, CVs and accounts out of the server state by token and id.
 */
package com.tormeria.interimaires;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tormeria.interimaires.app.container.view.fragment.WebViewFragment;
import com.tormeria.interimaires.app.documents.fragment.EsafeRedirectFragment;
import com.tormeria.interimaires.app.documents.fragment.NoEsafeFragment;
import com.tormeria.interimaires.app.justificatives.model.JustificationsBehavior;
import com.tormeria.interimaires.app.justificatives.model.StatusEnum;
import com.tormeria.interimaires.app.justificatives.view.JustificationStatusView;
import com.tormeria.interimaires.app.model.Associate;
import com.tormeria.interimaires.app.profile.ui.fragment.ResumePdfFragment;
import com.tormeria.interimaires.app.repository.ManpowerRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import standin.BackendServer;

/** Documents and proofs, run from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DocumentsJobsTest {

    /**
     * Tokens of two seeded accounts. account(), proof() and cvs() look up the server data under
     * these keys, so each test picks the account whose seeded documents it needs.
     */
    private static final String PAUL = "token-paul-martin";
    private static final String LEA = "token-lea-bernard";

    @Test
    public void contractsToSignOpenTheirSignPage() throws Exception {
        // Labels are resolved with text(), so the taps match the strings the app shows.
        AppDriver app = documents(PAUL).tap(text(R.string.sign_my_contracts));

        List<String> texts = app.texts();
        assertTrue(texts.contains("Contrats à signer (2)"));
        // The latest assignment first.
        assertTrue(texts.indexOf("Boulangerie Artisanale du Parc") < texts.indexOf("Logistique Rhône SAS"));

        // Tapping a contract row opens a WebViewFragment, whose URL_TO_LOAD argument must be that
        // contract's signing page.
        app.tap("Logistique Rhône SAS");
        WebViewFragment page = fragment(app, WebViewFragment.class);
        assertEquals("https://sign.interim-portal.example/contracts/C-88412",
                page.requireArguments().getString(WebViewFragment.ListArgs.URL_TO_LOAD.getKey()));
    }

    @Test
    public void proofsListShowsStatusesAndAlerts() throws Exception {
        // display_more has to be tapped before the texts are read for the alert assertions below.
        AppDriver app = documents(PAUL).tap(text(R.string.pj_justification_title)).tap(text(R.string.display_more));

        List<String> texts = app.texts();
        assertTrue(texts.contains("Votre justificatif « Justificatif de domicile » a été refusé."));
        assertTrue(texts.contains("Votre justificatif « Carte Vitale » a expiré."));
        // The proofs list comes from a POST search request to the server.
        assertTrue(received(app, "POST", "/justificatif/recherche"));
    }

    @Test
    public void anIdImageAddedFromTheGalleryIsSent() throws Exception {
        // open() taps the identity-card status view to show its detail.
        AppDriver app = open(documents(PAUL).tap(text(R.string.pj_justification_title)), "cni_status_view");
        // When the phone turns, the app goes back to its home and the sheet of sources closes.
        app.tap("Ajouter ce document").rotate();
        // After rotate(), the "Galerie" source must no longer be shown.
        assertFalse(app.texts().contains("Galerie"));
        // The detail is reached again from the documents tab, because the rotation left it.
        app = open(app.tap(text(R.string.documents_title)).tap(text(R.string.pj_justification_title)), "cni_status_view");
        app.tap("Ajouter ce document");
        // i_understood closes a notice that comes between choosing the gallery and the pick.
        app.tap("Galerie").tap(text(R.string.i_understood));
        app.pick(new File("src/test/resources/docs/carte_identite.jpg"));

        // shows() polls, because the upload answer can take more than one settle.
        assertTrue(shows(app, text(R.string.pj_documents_sent)));
        // Proof 1 moves to state 2, and the server keeps its document under the key "1".
        JsonObject proof = proof(app, PAUL, 1);
        assertEquals(2, proof.get("codeEtatJustificatif").getAsInt());
        assertNotNull(app.server.state().getAsJsonObject("justificatifDocuments").get("1"));
    }

    @Test
    public void eSafeOpensByThePaperlessPreferences() throws Exception {
        // With the seeded preferences, the eSafe entry opens EsafeRedirectFragment.
        AppDriver app = documents(PAUL).tap(text(R.string.e_safe_title_newline));
        assertTrue(fragment(app, EsafeRedirectFragment.class).isVisible());

        app.back();
        JsonObject preferences = app.server.state().getAsJsonObject("cfnPreferences").getAsJsonObject(PAUL);
        // The change is made in the server's live state, so the next tap sees it only if the app
        // fetches the preferences again.
        preferences.addProperty("isDematBulletinDePaie", false);
        app.tap(text(R.string.e_safe_title_newline));
        assertTrue(fragment(app, NoEsafeFragment.class).isVisible());
    }

    @Test
    public void paperlessPreferencesAreSaved() throws Exception {
        AppDriver app = documents(PAUL);
        ((RecyclerView) app.find("rvDocuments")).scrollToPosition(4);
        app.settle().tap(text(R.string.documents_options_title));
        // The payslip switch starts in the state seeded on the server.
        assertTrue(((CompoundButton) app.find("cfnSwitchElectronicPayslip")).isChecked());

        // After one switch is tapped, the server holds both preferences as true.
        app.tap("cfnSwitchElectronicSigning");

        // preferences is the live object in the server state, so later reads see any later save.
        JsonObject preferences = app.server.state().getAsJsonObject("cfnPreferences").getAsJsonObject(PAUL);
        assertTrue(preferences.get("isDematContratDeTravail").getAsBoolean());
        assertTrue(preferences.get("isDematBulletinDePaie").getAsBoolean());

        // A save that the server refuses is told, not taken as saved.
        app.server.fail("PUT /associate/CFNPreferences", 500);
        app.tap("cfnSwitchElectronicPayslip");
        assertTrue(shows(app, text(R.string.cfn_failure_error)));
        // The failed save leaves the stored payslip preference unchanged.
        assertTrue(preferences.get("isDematBulletinDePaie").getAsBoolean());
    }

    @Test
    public void cvsAreAddedOpenedAndDeleted() throws Exception {
        AppDriver app = documents(LEA).tap(text(R.string.my_resumes));
        // The seeded CV shows its size and opens.
        assertTrue(app.texts().contains("1 Ko"));
        app.tap("CV Léa Bernard.pdf");
        // pdfView's first child holds one view per drawn page, and this seeded CV draws one page.
        assertEquals(1, ((ViewGroup) ((ViewGroup) app.find("pdfView")).getChildAt(0)).getChildCount());
        File cv = new File("src/test/resources/docs/cv_lea.pdf");
        // back() returns to the CV list, and bt_add_resume leads to the file pick.
        app.back().tap("bt_add_resume").pick(cv);
        assertTrue(shows(app, text(R.string.cv_sent)));
        app.tap(text(R.string.ok));
        // The uploaded CV is stored after the seeded one, at index 1 of attachements.
        assertEquals("cv_lea.pdf", cvs(app, LEA).get(1).getAsJsonObject().get("fileName").getAsString());

        app.tap("cv_lea.pdf");
        // The fragment gets the CV as a File. Matching bytes show that what was uploaded is what
        // is opened.
        File shown = (File) fragment(app, ResumePdfFragment.class).requireArguments()
                .getSerializable(ResumePdfFragment.ListArgs.PDF_FILE.getKey());
        assertArrayEquals(Files.readAllBytes(cv.toPath()), Files.readAllBytes(shown.toPath()));
        // Its page is drawn.
        assertEquals(1, ((ViewGroup) ((ViewGroup) app.find("pdfView")).getChildAt(0)).getChildCount());

        // An RTF goes to another app, which reads it through the app's file provider.
        File rtf = new File("target/cv.rtf");
        // A minimal RTF file, a type that the app hands to another app instead of showing it.
        Files.writeString(rtf.toPath(), "{\\rtf1 CV}");
        app.back().tap("bt_add_resume").pick(rtf);
        app.tap(text(R.string.ok)).tap("cv.rtf");
        // app.outside records the intents sent to other apps, and the last one is the viewer's.
        Intent sent = app.outside.get(app.outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        // Reading the data URI through the content resolver shows that the file provider serves
        // the same bytes that were uploaded.
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(sent.getData())) {
            assertArrayEquals(Files.readAllBytes(rtf.toPath()), in.readAllBytes());
        }

        app.tap("bt_delete_resume_for_edition").tap(text(R.string.yes));
        // Three CVs were stored (the seeded one, the PDF and the RTF); after the delete two
        // remain, and the seeded name is gone from the screen.
        assertEquals(2, cvs(app, LEA).size());
        assertFalse(app.texts().contains("CV Léa Bernard.pdf"));
    }

    @Test
    public void aCvOfAnotherTypeOrTooLargeIsRefused() throws Exception {
        AppDriver app = documents(PAUL).tap(text(R.string.my_resumes));
        app.tap("bt_add_resume").pick(new File("src/test/resources/docs/notes.txt"));
        // The text file is refused in the app, before any upload request.
        assertTrue(app.texts().contains(text(R.string.cv_wrong_format_error)));
        assertFalse(received(app, "POST", "/account/candidate/uploadCvFileAndReturnId"));

        // The app sends any size; the server refuses more than 5 MB.
        File large = new File("target/cv_trop_lourd.pdf");
        try (RandomAccessFile file = new RandomAccessFile(large, "rw")) {
            // A file of 5,200,000 zero bytes, whose upload the server refuses.
            file.setLength(5_200_000);
        }
        app.tap(text(R.string.ok)).tap("bt_add_resume").pick(large);
        assertTrue(app.texts().contains(text(R.string.resume_max_size)));
        // Neither refused file was stored for PAUL.
        assertEquals(0, cvs(app, PAUL).size());
    }

    @Test
    public void aValidProofIsReplacedByANewDocument() throws Exception {
        // openCard() scrolls to the bank section and taps the card titled with the RIB label.
        AppDriver app = openCard(documents(PAUL).tap(text(R.string.pj_justification_title)),
                JustificationsBehavior.BANK, R.string.pj_rib_title);
        app.tap(text(R.string.pj_replace_document)).tap("Fichier");
        app.pick(new File("src/test/resources/docs/rib_2025.pdf"));

        assertTrue(shows(app, text(R.string.pj_documents_sent)));
        // The new proof comes first, the replaced one is abandoned (to update, no expiry motive) and left out.
        JsonObject sent = app.server.state().getAsJsonObject("justificatifs").getAsJsonArray(PAUL).get(1).getAsJsonObject();
        assertEquals("G", sent.get("categJustif").getAsString());
        assertEquals("rib_2025.pdf", sent.get("libelleDoc").getAsString());
        assertEquals(2, sent.get("codeEtatJustificatif").getAsInt());
        assertNotNull(app.server.state().getAsJsonObject("justificatifDocuments").get(sent.get("id").getAsString()));
        // The replaced proof, id 2, moves to state 4.
        assertEquals(4, proof(app, PAUL, 2).get("codeEtatJustificatif").getAsInt());
        List<String> texts = app.texts();
        assertTrue(texts.contains("rib_2025.pdf") && texts.contains(text(R.string.pj_document_status_in_progress)));
        assertFalse(texts.contains("rib_paul.pdf"));
        app.tap(text(R.string.ok)).back();
        // Back on the list, the RIB card shows the new proof as in progress.
        assertEquals(StatusEnum.PROGRESS, ((JustificationStatusView) statusCard(section(app, JustificationsBehavior.BANK)
                .find("rv_justificatives_status"), text(R.string.pj_rib_title))).getCurrentStatus());
    }

    @Test
    public void aProofInReviewIsDeleted() throws Exception {
        AppDriver app = open(documents(LEA).tap(text(R.string.pj_justification_title)), "cni_status_view");
        // The delete has to be confirmed before the request goes out.
        app.tap("btDeleteDocument").tap(text(R.string.confirm));

        // Deleting sends a DELETE for proof 10's document. The proof falls back to state 1 and its
        // stored document is removed.
        assertTrue(received(app, "DELETE", "/justificatif/10/document"));
        assertEquals(1, proof(app, LEA, 10).get("codeEtatJustificatif").getAsInt());
        assertNull(app.server.state().getAsJsonObject("justificatifDocuments").get("10"));
        assertFalse(app.texts().contains("cni_lea.jpg"));
    }

    @Test
    public void aTenantSendsAProofOfAddress() throws Exception {
        AppDriver app = openCard(documents(LEA).tap(text(R.string.pj_justification_title)),
                JustificationsBehavior.ADDRESS, R.string.pj_proof_of_address);
        // The tenant option decides which document types are offered and sent.
        app.tap(text(R.string.pj_jdom_option_tenant_or_landlord));
        // A text file is refused for its format.
        app.tap(text(R.string.pj_add_document)).tap("Fichier").pick(new File("src/test/resources/docs/notes.txt"));
        // The wrong format is reported in a dialog, which i_understood closes before the retry.
        assertTrue(shows(app, text(R.string.document_wrong_format_error)));
        app.tap(text(R.string.i_understood));
        app.tap(text(R.string.pj_add_document)).tap("Fichier");
        app.pick(new File("src/test/resources/docs/quittance_loyer.pdf"));

        assertTrue(shows(app, text(R.string.pj_documents_sent)));
        JsonObject sent = lastProof(app, LEA);
        // A tenant's proof of address goes out as type "040" in category "I".
        assertEquals("040", sent.get("typeJustif").getAsString());
        assertEquals("I", sent.get("categJustif").getAsString());
        assertEquals("quittance_loyer.pdf", sent.get("libelleDoc").getAsString());
    }

    @Test
    public void aHostedCandidateSendsHerThreeProofsOfAddressTogether() throws Exception {
        AppDriver app = openCard(documents(LEA).tap(text(R.string.pj_justification_title)),
                JustificationsBehavior.ADDRESS, R.string.pj_proof_of_address);
        // The hosted option asks for three documents: the certificate, the host's identity card
        // and the host's proof of address.
        app.tap(text(R.string.pj_jdom_option_hosted));
        app.tap(text(R.string.pj_add_hosting_certificate)).tap("Fichier")
                .pick(new File("src/test/resources/docs/attestation_hebergement.pdf"));
        // The next buttons may be outside the list's view, so scrollTo() brings each one in before
        // it is tapped.
        scrollTo(app, "rv_frame_buttons", text(R.string.pj_add_hosting_cni_title));
        app.tap(text(R.string.pj_add_hosting_cni_title)).tap("Fichier").tap(text(R.string.i_understood))
                .pick(new File("src/test/resources/docs/carte_identite.jpg"));
        scrollTo(app, "rv_frame_buttons", text(R.string.pj_add_host_proof_of_address));
        app.tap(text(R.string.pj_add_host_proof_of_address)).tap("Fichier")
                .pick(new File("src/test/resources/docs/quittance_loyer.pdf"));
        // The three documents are sent together with one tap.
        app.tap(text(R.string.pj_send_documents));

        assertTrue(shows(app, text(R.string.pj_documents_sent_multi)));
        assertEquals("I", lastProof(app, LEA).get("categJustif").getAsString());
        // The last POST /justificatif received is kept, since that is the one that carries the
        // documents.
        BackendServer.Request sent = null;
        for (BackendServer.Request request : app.server.received()) {
            if (request.method.equals("POST") && request.path.equals("/justificatif")) {
                sent = request;
            }
        }
        // That one request's body lists all three documents.
        assertEquals(3, com.google.gson.JsonParser.parseString(sent.body).getAsJsonObject().getAsJsonArray("documents").size());
    }

    @Test
    public void theHealthCardAttestationOpensInACustomTab() throws Exception {
        AppDriver app = openCard(documents(LEA).tap(text(R.string.pj_justification_title)),
                JustificationsBehavior.VITALECARD, R.string.pj_vitale_card);
        TextView info = (TextView) app.find("tvCardDesc");
        // Spans are searched over the whole text, and the last clickable span is the attestation
        // link.
        ClickableSpan[] links = ((Spanned) info.getText()).getSpans(0, info.length(), ClickableSpan.class);
        // The span is clicked directly, since a tap on the TextView would not hit the link's
        // position.
        links[links.length - 1].onClick(info);
        app.settle();

        Intent tab = app.outside.get(app.outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals(text(R.string.pj_vitale_card_attestation_url), tab.getDataString());
        // EXTRA_SESSION is set by the Custom Tabs builder, so it marks the intent as a custom tab.
        assertTrue(tab.hasExtra(CustomTabsIntent.EXTRA_SESSION));
    }

    @Test
    public void drivingLicencesAreSentOneProofPerCategory() throws Exception {
        AppDriver app = section(documents(LEA).tap(text(R.string.pj_justification_title)),
                JustificationsBehavior.DRIVING_LICENCE);
        // The add card's content opens the licence selector.
        app.find("add_new_document").findViewById(R.id.status_view_content).performClick();
        // Two categories are ticked, and each must end up with its own proof.
        tick(app.settle(), R.string.driving_license_permis_b_short);
        tick(app, R.string.driving_license_permis_am_short);
        app.tap("btValidate").tap("Fichier").tap(text(R.string.i_understood));
        app.pick(new File("src/test/resources/docs/permis_poids_lourd.pdf"));

        assertTrue(shows(app, text(R.string.pj_documents_sent_multi)));
        // The licence the agency asked for is completed, the other one is created.
        assertTrue(received(app, "PUT", "/justificatif"));
        assertEquals(2, proof(app, LEA, 11).get("codeEtatJustificatif").getAsInt());
        JsonObject created = lastProof(app, LEA);
        // The extra category becomes a new proof of type "020", category "M", in state 2.
        assertEquals("020", created.get("typeJustif").getAsString());
        assertEquals("M", created.get("categJustif").getAsString());
        assertEquals(2, created.get("codeEtatJustificatif").getAsInt());
    }

    @Test
    public void aCandidateSeesHerProofsInReviewAsAddedAndNoVehicleProofs() throws Exception {
        AppDriver app = documents(LEA).tap(text(R.string.pj_justification_title));
        // The status view shows LEA's proof in review as ADDED.
        assertEquals(StatusEnum.ADDED, ((JustificationStatusView) app.find("cni_status_view")).getCurrentStatus());

        section(app, JustificationsBehavior.DRIVING_LICENCE);
        // No vehicle proofs are shown for this account.
        assertNull(app.find("car_registration_container"));
        // Her missing licence is not listed.
        assertEquals(0, ((RecyclerView) app.find("recycler_view_driving_license")).getAdapter().getItemCount());
    }

    @Test
    public void electronicSigningNeedsAMobilePhone() throws Exception {
        // phone1 is removed from PAUL's account in the server state before the sign-in.
        account(new AppDriver(), PAUL).getAsJsonObject("associate").remove("phone1");
        AppDriver app = documents(PAUL);
        ((RecyclerView) app.find("rvDocuments")).scrollToPosition(4);
        app.settle().tap(text(R.string.documents_options_title));

        // Without a mobile phone, the signing switch is disabled and its description says why.
        assertFalse(app.current().findViewById(R.id.cfnSwitchElectronicSigning).isEnabled());
        assertEquals(text(R.string.cfn_electronic_signing_description_no_phone),
                ((TextView) app.current().findViewById(R.id.textViewElectronicSigningDescription)).getText().toString());
    }

    // ---- the app as a person reaches it ----

    static AppDriver documents(String token) throws Exception {
        // Entry point for the tests: a signed-in app with the documents tab opened.
        return signedIn(token).tap(text(R.string.documents_title));
    }

    /** A stored session, as the login leaves it (token and associate), then the app's start. */
    private static AppDriver signedIn(String token) throws Exception {
        AppDriver app = new AppDriver();
        JsonObject account = account(app, token);
        // The associate is parsed from the account's JSON with Jackson, and unknown fields are
        // skipped.
        Associate associate = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                .readValue(account.get("associate").toString(), Associate.class);
        // The token is stored first, so the launch finds a session.
        ManpowerRepository.Companion.getInstance().storeAuthToken(RuntimeEnvironment.getApplication(), token);
        // registerInDB is a suspending function, so it is called from Java through runBlocking
        // with the continuation that the lambda receives.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> associate.registerInDB(continuation));
        // "Accept all" answers the consent that the launch shows, before any other tap can reach
        // the screen.
        return app.launch().tap("Accept all");
    }

    /** Taps the status card of a proof type in the proofs list. */
    /** Settles until the text shows: an upload's answer can come after one settle. */
    private static boolean shows(AppDriver app, String text) {
        // Up to 20 settles. It returns false if the text still does not show after them.
        for (int i = 0; i < 20 && !app.texts().contains(text); i++) {
            app.settle();
        }
        return app.texts().contains(text);
    }

    private static AppDriver open(AppDriver app, String statusView) {
        // status_view_content is the clickable part of a status view.
        app.find(statusView).findViewById(R.id.status_view_content).performClick();
        return app.settle();
    }

    /** Scrolls the proofs list to a section (sections and dividers alternate). */
    private static AppDriver section(AppDriver app, JustificationsBehavior section) {
        ((RecyclerView) app.find("rv_justificatives_status")).scrollToPosition(section.ordinal() * 2);
        // Sections and dividers alternate, so section n is at row 2n. For example, a section of
        // ordinal 3 is at row 6.
        return app.settle();
    }

    /** Taps the status card of a section of the proofs list by its title. */
    private static AppDriver openCard(AppDriver app, JustificationsBehavior section, int title) {
        // The search runs only after the section has been scrolled into view, because statusCard()
        // looks only at views that are shown.
        View card = statusCard(section(app, section).find("rv_justificatives_status"), text(title));
        if (card == null) {
            throw new AssertionError("No card " + text(title) + " on " + app.texts());
        }
        card.findViewById(R.id.status_view_content).performClick();
        return app.settle();
    }

    /**
     * Depth-first search that returns the first shown status view whose text equals the title, or
     * null.
     */
    private static View statusCard(View view, String title) {
        if (view instanceof JustificationStatusView && view.isShown()
                && title.equals(((JustificationStatusView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = statusCard(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Scrolls a list until the row showing the text is in view. */
    private static AppDriver scrollTo(AppDriver app, String list, String text) {
        RecyclerView rows = (RecyclerView) app.find(list);
        // Scrolls one row at a time until the text is found or the adapter's rows run out. It
        // returns the app even when the text never showed.
        for (int i = 0; app.find(text) == null && i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            app.settle();
        }
        return app;
    }

    /** Ticks a licence in the selector (its row, not its name, takes the tap). */
    private static AppDriver tick(AppDriver app, int licence) {
        RecyclerView rows = (RecyclerView) app.find("rvLicenses");
        // Only the rows that are currently attached are searched, so the wanted licence must
        // already be in view.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (text(licence).contentEquals(((TextView) row.findViewById(R.id.text_view_name)).getText())) {
                // item_container takes the click, not the name view.
                row.findViewById(R.id.item_container).performClick();
                return app.settle();
            }
        }
        throw new AssertionError("No licence " + text(licence));
    }

    private static JsonArray cvs(AppDriver app, String token) {
        // A token's CVs are listed under candidates, in attachements.
        return app.server.state().getAsJsonObject("candidates").getAsJsonObject(token).getAsJsonArray("attachements");
    }

    private static JsonObject lastProof(AppDriver app, String token) {
        JsonArray proofs = app.server.state().getAsJsonObject("justificatifs").getAsJsonArray(token);
        // The most recently appended proof of that token. An empty list throws.
        return proofs.get(proofs.size() - 1).getAsJsonObject();
    }

    private static JsonObject account(AppDriver app, String token) {
        // The account whose token field matches. It throws with the token when none does.
        for (JsonElement element : app.server.state().getAsJsonArray("accounts")) {
            if (element.getAsJsonObject().get("token").getAsString().equals(token)) {
                return element.getAsJsonObject();
            }
        }
        throw new AssertionError(token);
    }

    private static JsonObject proof(AppDriver app, String token, long id) {
        // The proof with that id among the token's proofs. It throws with the id when none
        // matches.
        for (JsonElement element : app.server.state().getAsJsonObject("justificatifs").getAsJsonArray(token)) {
            if (element.getAsJsonObject().get("id").getAsLong() == id) {
                return element.getAsJsonObject();
            }
        }
        throw new AssertionError(id);
    }

    private static boolean received(AppDriver app, String method, String path) {
        // True if any recorded request matches the method and the exact path. Query strings or
        // other path forms do not match.
        for (BackendServer.Request request : app.server.received()) {
            if (request.method.equals(method) && request.path.equals(path)) {
                return true;
            }
        }
        return false;
    }

    static <F extends Fragment> F fragment(AppDriver app, Class<F> type) {
        // Returns the first fragment of that type among the current activity's fragments, or
        // throws when none is there.
        for (Fragment fragment : ((FragmentActivity) app.current()).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("No " + type.getSimpleName());
    }

    private static String text(int res) {
        // Resolved with the application's resources, so the text matches what the screens show.
        return RuntimeEnvironment.getApplication().getString(res);
    }
}
