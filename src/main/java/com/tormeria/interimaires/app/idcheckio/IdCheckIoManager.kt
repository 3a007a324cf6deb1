/*
 * Gates the ID-checking SDK behind the camera permission and activates it, reporting every outcome
 * through IdCheckIoActivationListener. checkPermissionsAndActivateSDK activates at once if the
 * camera is allowed. Otherwise it launches the host's permission request, and the host must pass
 * the answer to onRequestPermissionsResult, which either activates or asks the listener to show
 * the unavailable state. Activation is skipped when the SDK already reports SUCCESS. The config
 * stored by setConfiguration is handed to the listener on success, so it should be set before
 * activation starts.
 */
package com.tormeria.interimaires.app.idcheckio

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import com.welnolin.idcheckio.sdk.bean.SdkEnvironment
import com.welnolin.idcheckio.sdk.component.Idcheckio
import com.welnolin.idcheckio.sdk.interfaces.ErrorMsg
import com.welnolin.idcheckio.sdk.interfaces.IdcheckioCallback
import com.welnolin.idcheckio.sdk.interfaces.InitStatus
import com.tormeria.interimaires.BuildConfig
import com.tormeria.interimaires.app.idcheckio.justifications.CaptureActivity
import com.tormeria.interimaires.app.idcheckio.justifications.JustificationsIdCheckIoConfig
import com.tormeria.interimaires.app.utils.logs.ManpoLog

/**
 * Class managing only permissions and initialization of the SDK
 */
class IdCheckIoManager(private val context: Context) {

    /**
     * Stays null until setConfiguration is called; the listener then receives null.
     */
    private var config: JustificationsIdCheckIoConfig? = null

    fun setConfiguration(config: JustificationsIdCheckIoConfig) {
        this.config = config
    }

    /**
     * Only the config's name travels in the "config" extra, so CaptureActivity must read that key
     * and resolve the name back to a value.
     */
    fun prepareCapture(docType: JustificationsIdCheckIoConfig): Intent =
        Intent(context, CaptureActivity::class.java).putExtra("config", docType.name)

    /**
     * Meant to receive the result of the launcher started in checkPermissionsAndActivateSDK.
     */
    fun onRequestPermissionsResult(
        isPermitted: Boolean,
        activity: Activity,
        listener: IdCheckIoActivationListener
    ) {
        if (isPermitted) {
            activateSDKWithCallBack(activity, listener)
        } else {
            listener.onShowFeatureUnavailableUI()
        }
    }

    fun checkPermissionsAndActivateSDK(
        activity: Activity, fragment: IdCheckIoPermissionListener,
        listener: IdCheckIoActivationListener
    ) {
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.CAMERA
            ) == PERMISSION_GRANTED
        ) {
            activateSDKWithCallBack(activity, listener)
        } else {
            // If the fragment returns no launcher, nothing is launched and no listener method is
            // called.
            fragment.getPermissionRequestLauncher()?.launch(Manifest.permission.CAMERA)
        }
    }

    private fun activateSDKWithCallBack(
        activity: Activity,
        listener: IdCheckIoActivationListener
    ) {
        // On failure, the listener gets the SDK's error, which may be null. On success, it gets
        // the stored config.
        activateSDK(activity, object : IdcheckioCallback {
            override fun onInitEnd(success: Boolean, error: ErrorMsg?) {
                if (!success) {
                    listener.onSDKInitializeError(error)
                } else {
                    ManpoLog.info(TAG, "activateSDKWithCallBack - onInitEnd -> Success!")
                    listener.onIdCheckIOSDKActivated(config)
                }
            }
        }, listener)
    }

    private fun activateSDK(activity: Activity, callback1: IdcheckioCallback, listener: IdCheckIoActivationListener) {
        // Any status other than SUCCESS starts a fresh activation. An already active SDK reports
        // success at once, without calling the callback.
        if (Idcheckio.initStatus != InitStatus.SUCCESS) {
            // The "prod" flavor uses the prod licence file and PROD environment; every other
            // flavor uses the other licence file with DEMO.
            val licenceName =
                if (BuildConfig.FLAVOR == "prod") "licence_prod.axt" else "licence.axt"
            val sdkEnvironment =
                if (BuildConfig.FLAVOR == "prod") SdkEnvironment.PROD else SdkEnvironment.DEMO
            Idcheckio.activate(
                licenceName, callback1, activity, true, false,
                false, sdkEnvironment
            )
        } else {
            listener.onIdCheckIOSDKActivated(config)
        }
    }

    /**
     * Implemented by the caller to hear about initialization failure, successful activation and a
     * denied camera permission.
     */
    interface IdCheckIoActivationListener {

        fun onSDKInitializeError(error: ErrorMsg?)

        fun onIdCheckIOSDKActivated(config: JustificationsIdCheckIoConfig?)

        fun onShowFeatureUnavailableUI()
    }

    /**
     * Supplies the launcher used to request the camera permission; it may return null.
     */
    interface IdCheckIoPermissionListener {

        fun getPermissionRequestLauncher(): ActivityResultLauncher<String>?
    }

    companion object {
        private const val TAG = "IdCheckIoManager"
    }

}
