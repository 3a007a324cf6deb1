package com.tormeria.interimaires;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tormeria.interimaires.app.container.view.fragment.WebViewFragment;
import com.tormeria.interimaires.app.documents.fragment.EsafeRedirectFragment;
import com.tormeria.interimaires.app.documents.fragment.NoEsafeFragment;
import com.tormeria.interimaires.app.model.Associate;
import com.tormeria.interimaires.app.repository.ManpowerRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import standin.BackendServer;

/** Jobs F1–F4 (documents), G1–G5 (proofs) and H1 (ID capture) run from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DocumentsJobsTest {

    private static final String PAUL = "token-paul-martin";
    private static final String LEA = "token-lea-bernard";

    @Test
    public void contractsToSignOpenTheirSignPage() throws Exception {
        AppDriver app = documents(PAUL).tap(text(R.string.sign_my_contracts));

        List<String> texts = app.texts();
        assertTrue(texts.contains("Contrats à signer (2)"));
        // The latest assignment first.
        assertTrue(texts.indexOf("Boulangerie Artisanale du Parc") < texts.indexOf("Logistique Rhône SAS"));

        app.tap("Logistique Rhône SAS");
        WebViewFragment page = fragment(app, WebViewFragment.class);
        assertEquals("https://sign.interim-portal.example/contracts/C-88412",
                page.requireArguments().getString(WebViewFragment.ListArgs.URL_TO_LOAD.getKey()));
    }

    @Test
    public void proofsListShowsStatusesAndAlerts() throws Exception {
        AppDriver app = documents(PAUL).tap(text(R.string.pj_justification_title));

        List<String> texts = app.texts();
        assertTrue(texts.contains("Votre justificatif « Justificatif de domicile » a été refusé."));
        assertTrue(texts.contains("Votre justificatif « Carte Vitale » a expiré."));
        assertTrue(received(app, "POST", "/justificatif/recherche"));
    }

    @Test
    public void anIdImageAddedFromTheGalleryIsSent() throws Exception {
        AppDriver app = open(documents(PAUL).tap(text(R.string.pj_justification_title)), "cni_status_view");
        app.tap("Add the document");
        app.tap("Galerie").tap(text(R.string.i_understood));
        app.pick(new File("src/test/resources/docs/carte_identite.jpg"));

        JsonObject proof = proof(app, PAUL, 1);
        assertEquals(2, proof.get("codeEtatJustificatif").getAsInt());
        assertNotNull(app.server.state().getAsJsonObject("justificatifDocuments").get("1"));
        assertTrue(app.texts().contains(text(R.string.pj_documents_sent)));
    }

    @Test
    public void eSafeOpensByThePaperlessPreferences() throws Exception {
        AppDriver app = documents(PAUL).tap(text(R.string.e_safe_title_newline));
        assertTrue(fragment(app, EsafeRedirectFragment.class).isVisible());

        app.back();
        JsonObject preferences = app.server.state().getAsJsonObject("cfnPreferences").getAsJsonObject(PAUL);
        preferences.addProperty("isDematBulletinDePaie", false);
        app.tap(text(R.string.e_safe_title_newline));
        assertTrue(fragment(app, NoEsafeFragment.class).isVisible());
    }

    @Test
    public void paperlessPreferencesAreSaved() throws Exception {
        AppDriver app = documents(PAUL);
        ((RecyclerView) app.find("rvDocuments")).scrollToPosition(4);
        app.settle().tap(text(R.string.documents_options_title));
        assertTrue(((CompoundButton) app.find("cfnSwitchElectronicPayslip")).isChecked());

        app.tap("cfnSwitchElectronicSigning");

        JsonObject preferences = app.server.state().getAsJsonObject("cfnPreferences").getAsJsonObject(PAUL);
        assertTrue(preferences.get("isDematContratDeTravail").getAsBoolean());
        assertTrue(preferences.get("isDematBulletinDePaie").getAsBoolean());
    }

    // ---- the app as a person reaches it ----

    private static AppDriver documents(String token) throws Exception {
        return signedIn(token).tap(text(R.string.documents_title));
    }

    /** A stored session, as the login leaves it (token and associate), then the app's start. */
    private static AppDriver signedIn(String token) throws Exception {
        AppDriver app = new AppDriver();
        JsonObject account = account(app, token);
        Associate associate = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                .readValue(account.get("associate").toString(), Associate.class);
        ManpowerRepository.Companion.getInstance().storeAuthToken(RuntimeEnvironment.getApplication(), token);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> associate.registerInDB(continuation));
        return app.launch().tap("Accept all");
    }

    /** Taps the status card of a proof type in the proofs list. */
    private static AppDriver open(AppDriver app, String statusView) {
        app.find(statusView).findViewById(R.id.status_view_content).performClick();
        return app.settle();
    }

    private static JsonObject account(AppDriver app, String token) {
        for (JsonElement element : app.server.state().getAsJsonArray("accounts")) {
            if (element.getAsJsonObject().get("token").getAsString().equals(token)) {
                return element.getAsJsonObject();
            }
        }
        throw new AssertionError(token);
    }

    private static JsonObject proof(AppDriver app, String token, long id) {
        for (JsonElement element : app.server.state().getAsJsonObject("justificatifs").getAsJsonArray(token)) {
            if (element.getAsJsonObject().get("id").getAsLong() == id) {
                return element.getAsJsonObject();
            }
        }
        throw new AssertionError(id);
    }

    private static boolean received(AppDriver app, String method, String path) {
        for (BackendServer.Request request : app.server.received()) {
            if (request.method.equals(method) && request.path.equals(path)) {
                return true;
            }
        }
        return false;
    }

    private static <F extends Fragment> F fragment(AppDriver app, Class<F> type) {
        for (Fragment fragment : ((FragmentActivity) app.current()).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("No " + type.getSimpleName());
    }

    private static String text(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }
}
