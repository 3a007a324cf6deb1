package com.tormeria.interimaires.app.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

object IntentUtils {

    /**
     * Opens the system page of this app, where the user can grant the permissions refused earlier.
     */
    fun openAppSettings(activity: Activity) {
        activity.startActivity(
            Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.packageName, null)
            )
        )
    }

    /**
     * Opens the system location settings, to switch the location service on.
     */
    fun openLocationSettings(activity: Activity) {
        activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }
}
