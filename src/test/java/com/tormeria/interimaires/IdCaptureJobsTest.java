/*
 * Runs the app from its start and scans an ID document for a candidate's identity proof, checking
 * both the screen and what the server stored. Both tests reach the proof's add menu through
 * idProofAddMenu and tap its camera entry. The first test stops at the service-unavailable text on
 * MainActivity. The second taps OK, calls the details fragment's activation callback itself, and
 * builds CaptureActivity from the intent that MainActivity started. It then ends the capture
 * through the view's SDK manager and hands the result back to MainActivity before reading the
 * stored document.
 */
package com.tormeria.interimaires;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.tormeria.interimaires.app.container.MainActivity;
import com.tormeria.interimaires.app.idcheckio.justifications.CaptureActivity;
import com.tormeria.interimaires.app.idcheckio.justifications.JustificationsIdCheckIoConfig;
import com.tormeria.interimaires.app.justificatives.fragment.SimpleJustificationDetailsFragment;
import com.welnolin.idcheckio.sdk.component.IdcheckioView;
import com.welnolin.idcheckio.sdk.manager.SdkManager;
import com.welnolin.idcheckio.sdk.interfaces.result.IdcheckioResult;
import com.welnolin.idcheckio.sdk.interfaces.result.ImageResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Base64;

/** Scanning an ID document with the ID-capture SDK, from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class IdCaptureJobsTest {

    /**
     * PAUL is the token passed to DocumentsJobsTest.documents to open that candidate's documents.
     * ID_CARD is resolved against the working directory and is also read back to compare with the
     * uploaded bytes.
     */
    private static final String PAUL = "token-paul-martin";
    private static final File ID_CARD = new File("src/test/resources/docs/carte_identite.jpg");

    @Test
    public void aRefusedActivationShowsTheServiceUnavailableError() throws Exception {
        // Tapping the camera entry, with nothing else arranged, leaves the app on MainActivity
        // with the unavailable-service message on screen.
        AppDriver app = idProofAddMenu().tap("Appareil photo");

        assertTrue(app.texts().contains(text(R.string.unavailable_service)));
        assertTrue(app.current() instanceof MainActivity);
    }

    @Test
    public void aCapturedIdImageIsSentAsTheProof() throws Exception {
        // The second test taps OK after the same camera entry and then goes on from the same
        // MainActivity.
        AppDriver app = idProofAddMenu().tap("Appareil photo").tap(text(R.string.ok));
        MainActivity main = (MainActivity) app.current();

        // Behind the licence check: the app hears that the SDK is activated and opens the capture screen.
        fragment(main, SimpleJustificationDetailsFragment.class).onIdCheckIOSDKActivated(JustificationsIdCheckIoConfig.IDENTITY);
        // getNextStartedActivity takes the intent the fragment's callback started, so it is both
        // the source of CaptureActivity and the request that receiveResult answers later.
        Intent started = shadowOf(main).getNextStartedActivity();
        ActivityController<CaptureActivity> capture = Robolectric.buildActivity(CaptureActivity.class, started)
                .create().start().resume();
        // Running the main looper's pending tasks lets CaptureActivity commit the fragment
        // transaction that adds IdcheckioView before the lookup below.
        shadowOf(Looper.getMainLooper()).idle();
        IdcheckioView view = fragment(capture.get(), IdcheckioView.class);
        assertTrue(view.isAdded() && view.getView() != null);

        // The SDK ends the capture with one side, its cropped picture on file.
        ImageResult side = new ImageResult();
        // The cropped path is absolute, so the app finds the image whatever directory it reads
        // from.
        side.setCropped(ID_CARD.getAbsolutePath());
        IdcheckioResult result = new IdcheckioResult();
        result.getImages().add(side);
        // sdkManager is private to IdcheckioView. Reflection reaches it so the test can call
        // onSdkEnd as the SDK would when a capture finishes.
        Field manager = IdcheckioView.class.getDeclaredField("sdkManager");
        manager.setAccessible(true);
        ((SdkManager) manager.get(view)).onSdkEnd(result);
        // Finishing shows that CaptureActivity took the result and set its own activity result.
        assertTrue(capture.get().isFinishing());

        // Robolectric does not return a finished activity's result by itself, so the capture's
        // result code and intent are delivered to MainActivity against the intent that started it.
        shadowOf(main).receiveResult(started, shadowOf(capture.get()).getResultCode(),
                shadowOf(capture.get()).getResultIntent());
        app.settle();

        // The upload is looked up in the server's state under justificatifDocuments at key "1".
        JsonObject document = app.server.state().getAsJsonObject("justificatifDocuments").getAsJsonObject("1");
        assertEquals("image/jpeg", document.get("contentType").getAsString());
        // The stored document must equal the Base64 of the file's exact bytes, so the app sent the
        // picture unchanged.
        assertEquals(Base64.getEncoder().encodeToString(Files.readAllBytes(ID_CARD.toPath())),
                document.get("document").getAsString());
        assertTrue(app.texts().contains(text(R.string.pj_documents_sent)));
    }

    // ---- the app as a person reaches it ----

    /** Paul, who allowed the camera (and the phone and microphone the SDK asks for), opens his ID proof's add menu. */
    private static AppDriver idProofAddMenu() throws Exception {
        // The permissions are granted before any screen opens, so no permission prompt stands
        // between the taps.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO);
        AppDriver app = DocumentsJobsTest.documents(PAUL).tap(text(R.string.pj_justification_title));
        // The click goes to status_view_content inside the cni_status_view row, not to the row
        // itself.
        app.find("cni_status_view").findViewById(R.id.status_view_content).performClick();
        return app.settle().tap("Ajouter ce document");
    }

    /**
     * Only the activity's top-level fragments are searched, not child fragments, and the first
     * instance of the type wins. When there is none, an AssertionError names the type.
     */
    private static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("No " + type.getSimpleName());
    }

    /**
     * Resolves the app's string in the locale the test runs under, so assertions compare against
     * displayed text.
     */
    private static String text(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }
}
