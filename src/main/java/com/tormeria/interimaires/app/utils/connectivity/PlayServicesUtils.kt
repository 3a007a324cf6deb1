package com.tormeria.interimaires.app.utils.connectivity

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.tormeria.interimaires.App
import com.tormeria.interimaires.app.utils.logs.ManpoLog

class PlayServicesUtils {
    companion object {

        /**
         * Request code the dialog uses when it starts the resolution, so the result reaches the
         * activity under this code.
         */
        private const val PLAY_SERVICES_RESOLUTION_REQUEST = 9000

        // The error dialog is shown at most once per process
        private var didPromptForPlayServices = false

        private val mGoogleApiAvailability = GoogleApiAvailability.getInstance()

        /**
         * checkPlayServices()
         *
         * Purpose:
         * check to see if this device has Google Play services
         *
         * @return true if Google Play services are available.
         */

        fun checkPlayServices(activity : android.app.Activity? = null): Boolean {
            // Availability is checked against the application context; the activity is needed only
            // to show the resolution dialog.
            val resultCode = mGoogleApiAvailability.isGooglePlayServicesAvailable(App.getContext())
            return when (resultCode) {
                ConnectionResult.SUCCESS -> {
                    true
                }
                else -> {
                    // Without an activity, or for errors the user cannot resolve, the result is
                    // only logged and false returned.
                    if (mGoogleApiAvailability.isUserResolvableError(resultCode) && activity != null ) {
                        showGooglePlayDialog(activity, resultCode)
                    } else {
                        ManpoLog.debug("PlayServicesUtils", "checkPlayServices - This device does not support Google Play Services.")
                    }
                    false
                }
            }
        }

        /**
         * showGooglePlayDialog()
         *
         * Purpose:
         * shows the Google Play services error dialog if it has not been shown yet
         *
         * @param activity   The activity requesting this check
         * @param resultCode The result code returned from isGooglePlayServicesAvailable
         *
         */

        private fun showGooglePlayDialog(
            activity: android.app.Activity,
            resultCode: Int
        ) {
            // Later failing checks still return false but show nothing.
            if (didPromptForPlayServices) {
                return
            }

            val dialog = mGoogleApiAvailability.getErrorDialog(
                activity,
                resultCode,
                PLAY_SERVICES_RESOLUTION_REQUEST
            )
            dialog!!.show()
            didPromptForPlayServices = true
        }
    }
}
