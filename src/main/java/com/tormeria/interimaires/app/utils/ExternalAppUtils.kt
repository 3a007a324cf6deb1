/*
 * Launches another app by package name when it is installed and enabled, and otherwise opens a URL
 * with ACTION_VIEW. Launch failures are logged through ManpoLog rather than thrown. A package that
 * cannot be found reads as not installed or not enabled.
 */
package com.tormeria.interimaires.app.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.tormeria.interimaires.app.utils.logs.ManpoLog

class ExternalAppUtils {

    companion object {
        val TAG: String = ExternalAppUtils::class.java.simpleName

        fun openAppOrRedirectToStore(
            context: Context,
            packageName: String,
            url: String
        ) {
            // Both checks are needed: a disabled app still has package info, so isAppInstalled
            // alone would still report it as available.
            if (isAppInstalled(context, packageName) && isAppEnabled(context, packageName)) {
                openApp(context, packageName)
            } else {
                openAppFromUrl(context, url)
            }
        }

        /**
         * An ActivityNotFoundException, raised when nothing handles the URL, is logged as an
         * error. Any other exception is logged only as a warning.
         */
        fun openAppFromUrl(context: Context, url: String) {
            try {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (exception: ActivityNotFoundException) {
                ManpoLog.error(TAG, "Failed to open app from url", exception)
            } catch (exception: Exception) {
                ManpoLog.warn(TAG, "Failed to open app from url", exception)
            }
        }

        fun openApp(context: Context, packageName: String) {
            try {
                val pm = context.packageManager
                // getLaunchIntentForPackage returns null for a package without a launcher
                // activity. Whatever startActivity then throws is caught and logged below.
                context.startActivity(pm?.getLaunchIntentForPackage(packageName))
            } catch (exception: ActivityNotFoundException) {
                ManpoLog.error(TAG, "Failed to open app", exception)
            } catch (exception: Exception) {
                ManpoLog.warn(TAG, "Failed to open app", exception)
            }
        }

        fun isAppInstalled(context: Context, packageName: String): Boolean {
            return try {
                val pm = context.packageManager
                pm?.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
                true
            } catch (exception: PackageManager.NameNotFoundException) {
                ManpoLog.warn(TAG, "isAppInstalled : ${exception.message}", exception)
                false
            }
        }

        /**
         * Defaults to false, so a package that cannot be found is reported as disabled.
         */
        fun isAppEnabled(context: Context, packageName: String): Boolean {
            var isEnabled = false
            try {
                isEnabled = context.packageManager
                    .getApplicationInfo(packageName, 0)
                    .enabled
            } catch (e: PackageManager.NameNotFoundException) {
                ManpoLog.warn(TAG, "isAppEnabled : ${e.message}", e)
            }
            return isEnabled
        }
    }
}
