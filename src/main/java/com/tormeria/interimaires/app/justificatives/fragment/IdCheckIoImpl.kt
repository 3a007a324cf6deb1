/*
 * Bridges the identity-check SDK's callbacks to the screen that hosts it. Permission results go to
 * IdCheckIoManager through onRequestPermissionsResult, and when the SDK reports activation, the
 * prepared capture is launched through MainActivity's scanning result launcher. A refused camera
 * leads to a dialog pointing at the app settings, and an SDK setup failure leads to MainActivity's
 * error dialog.
 */
package com.tormeria.interimaires.app.justificatives.fragment

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.welnolin.idcheckio.sdk.interfaces.ErrorMsg
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.container.MainActivity
import com.tormeria.interimaires.app.idcheckio.IdCheckIoManager
import com.tormeria.interimaires.app.idcheckio.IdCheckIoManager.IdCheckIoActivationListener
import com.tormeria.interimaires.app.idcheckio.justifications.JustificationsIdCheckIoConfig
import com.tormeria.interimaires.app.showWithTextColor

class IdCheckIoImpl(
    val activity: Activity,
    private val context: Context
) : IdCheckIoActivationListener {
    val idCheckIoManager = IdCheckIoManager(context)

    override fun onIdCheckIOSDKActivated(config: JustificationsIdCheckIoConfig?) {
        // A null config launches nothing, and the launch also needs the activity to be a
        // MainActivity with its launcher set; otherwise the capture is skipped without notice.
        config?.let {
            (activity as? MainActivity)?.idCheckIoScanningResult?.launch(
                idCheckIoManager.prepareCapture(it)
            )
        }
    }

    override fun onShowFeatureUnavailableUI() {
        AlertDialog.Builder(context)
            .setTitle(R.string.pj_camera_access_permission_title_error)
            .setMessage(R.string.pj_camera_access_permission_error)
            .setNeutralButton(R.string.permission_settings_action) { dialog, which ->
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    // Opens the settings screen of this app's own package so the user can grant
                    // camera access there.
                    val uri = Uri.fromParts("package", activity.packageName, null)
                    data = uri
                    activity.startActivity(this)
                }
            }
            .setNegativeButton(R.string.cancel) { dialog, which ->
            }
            .setCancelable(false)
            .create()
            .showWithTextColor()
    }

    override fun onSDKInitializeError(error: ErrorMsg?) {
        (activity as? MainActivity)?.apply {
            showErrorDialog(R.string.unavailable_service)
        }
    }

    /**
     * The listener is passed through instead of this instance, so the manager reports back to
     * whichever listener the caller supplies.
     */
    fun onRequestPermissionsResult(listener: IdCheckIoActivationListener, isPermitted: Boolean) {
        idCheckIoManager.onRequestPermissionsResult(
            isPermitted, activity, listener
        )
    }
}
