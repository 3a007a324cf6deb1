/*
 * Runs a document capture with the IdcheckioView SDK component and returns the captured images to
 * the caller as an activity result. onCreate reads an optional "config" extra that names a
 * JustificationsIdCheckIoConfig constant. The first onResume builds the capture view from that
 * config, places it in the capture container and starts it. The SDK reports back through
 * onIdcheckioInteraction. A result becomes a RESULT_OK intent carrying an "imagesList" string
 * list, while most errors show a toast, are logged and close the screen.
 */
package com.tormeria.interimaires.app.idcheckio.justifications

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.welnolin.idcheckio.sdk.component.IdcheckioView
import com.welnolin.idcheckio.sdk.interfaces.ErrorMsg
import com.welnolin.idcheckio.sdk.interfaces.IdcheckioError
import com.welnolin.idcheckio.sdk.interfaces.IdcheckioInteraction
import com.welnolin.idcheckio.sdk.interfaces.IdcheckioInteractionInterface
import com.welnolin.idcheckio.sdk.interfaces.result.IdcheckioResult
import com.welnolin.idcheckio.sdk.interfaces.result.ImageResult
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.utils.logs.ManpoLog

class CaptureActivity : AppCompatActivity(), IdcheckioInteractionInterface {

    private val TAG: String = CaptureActivity::class.java.simpleName
    /**
     * Set on the first onResume, so coming back to the screen does not rebuild and restart the
     * capture view.
     */
    private var captureStarted = false
    private var config: JustificationsIdCheckIoConfig? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent.extras?.let {
            // valueOf throws IllegalArgumentException if the string is not a constant name. A
            // missing extra leaves config null, and the builder then gets only the listener and
            // the style.
            config = it.getString("config")?.let { config ->
                JustificationsIdCheckIoConfig.valueOf(
                    config
                )
            }
        }

        setContentView(R.layout.activity_capture)
    }

    override fun onResume() {
        super.onResume()

        if (!captureStarted) {
            captureStarted = true

            val idcheckioView = setupCapture()
            // The view is committed as a fragment into R.id.capture before start() is called on
            // it.
            supportFragmentManager.beginTransaction().replace(R.id.capture, idcheckioView).commit()
            idcheckioView.start()
        }
    }

    override fun onIdcheckioInteraction(
        interaction: IdcheckioInteraction, data: Any?
    ) {
        when (interaction) {
            IdcheckioInteraction.RESULT -> {
                returnResult(data)
            }
            IdcheckioInteraction.ERROR -> {
                // An error payload that is not an ErrorMsg is ignored, and the screen stays open.
                val errorMsg = data as? ErrorMsg

                errorMsg?.let {
                    when (errorMsg.type) {
                        // This error type returns without a toast, a log or finish, so the capture
                        // screen stays up.
                        IdcheckioError.NO_CHIP_ON_DOCUMENT -> {
                            return
                        }
                        else -> {
                            Toast.makeText(this, "SDK ERROR : $errorMsg", Toast.LENGTH_LONG).show()
                            ManpoLog.error(TAG, "IdcheckioInteraction.ERROR: $errorMsg \n$data")
                            this@CaptureActivity.finish()
                        }
                    }
                }
            }
            else -> {
                // Interaction types other than RESULT and ERROR are ignored.
                return
            }
        }
    }

    private fun setupCapture(): IdcheckioView {
        val builder = IdcheckioView.Builder()
        // The document type and the detailed options are applied only when a config was passed in
        // the intent.
        config?.let {
            builder.docType(it.getDocumentType())
            setupCapture(builder, it)
        }
        builder.listener(this)
        builder.style(R.style.IdCheckIOStyle)

        return builder.build()
    }

    /**
     * Copies each config option onto the builder. The nullable ones (button timer, side
     * extractions, extra parameters) are set only when present, so the builder's own values stay
     * in place otherwise.
     */
    private fun setupCapture(builder: IdcheckioView.Builder, config: JustificationsIdCheckIoConfig) {
        builder.readEmrtd(config.getReadEmrtd())

        builder.orientation(config.getOrientation())
        builder.useHd(config.getUseHd())
        builder.confirmType(config.getConfirmationType())
        builder.adjustCrop(config.getAdjustCrop())

        config.getManualButtonTimer()?.let {
            builder.manualButtonTimer(it)
        }
        config.getSideOneExtraction()?.let {
            builder.sideOneExtraction(it)
        }
        config.getSideTwoExtraction()?.let {
            builder.sideTwoExtraction(it)
        }
        builder.scanBothSides(config.getScanBothSides())

        config.getExtraParameters()?.let {
            // Each pair is passed as a key and value, in list order.
            it.forEach { pair -> builder.extraParameter(pair.first, pair.second) }
        }
        builder.manualButtonTimer(5)
    }

    /**
     * For each image, uses the cropped string and falls back to source when cropped is null or
     * blank. The list keeps the order of data.images.
     */
    private fun getImageList(data: IdcheckioResult): ArrayList<String> {
        val images = arrayListOf<String>()
        data.images.forEach { source: ImageResult ->
            val imageStr = if (source.cropped.isNullOrBlank()) source.source else source.cropped
            images.add(imageStr)
        }

        return images
    }

    private fun returnResult(resultData: Any?) {
        val intent = Intent()

        val data = resultData as? IdcheckioResult
        // A payload that is not an IdcheckioResult is reported as RESULT_CANCELED with no data.
        if (data != null) {
            intent.putStringArrayListExtra("imagesList", getImageList(data))
            this.setResult(RESULT_OK, intent)
        }
        else {
            this.setResult(RESULT_CANCELED)
        }
        // Finishes in both branches, so the caller always gets the result that was just set.
        this.finish()
    }
}
