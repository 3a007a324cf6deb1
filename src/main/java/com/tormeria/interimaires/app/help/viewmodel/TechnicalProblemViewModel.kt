/*
 * Builds the body text of a technical-support email: a prompt asking the user to describe the
 * problem, optionally followed by a block of device and app diagnostics. constructTechnicalMail
 * starts the text, and insertTechnicalText appends the diagnostic lines to the same StringBuilder
 * in a fixed order. getVersion supplies the app version line and falls back to "unknown" when the
 * package lookup fails. Of the repository, only the stored auth token is read.
 */
package com.tormeria.interimaires.app.help.viewmodel

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.P
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.AbstractViewModel
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

class TechnicalProblemViewModel : AbstractViewModel() {

    /**
     * With showTechnicalInfo false, the result is only the localized prompt, with no trailing
     * newline.
     */
    fun constructTechnicalMail(context: Context, associateId: String, showTechnicalInfo: Boolean): String {
        val stringBuilder = StringBuilder()
        stringBuilder.append(context.getString(R.string.describe_your_problem))

        if (showTechnicalInfo) {
            insertTechnicalText(context, associateId, stringBuilder)
        }

        return stringBuilder.toString()
    }

    private fun insertTechnicalText(context: Context, associateId: String, stringBuilder: StringBuilder) {
        // The token may be null, in which case its line is left out further down.
        val token = repository.getAuthToken(context)
        val deviceInfo = "${Build.MANUFACTURER} ${Build.PRODUCT} (${Build.MODEL})"
        val androidVersion = "${Build.VERSION.RELEASE} (SDK ${Build.VERSION.SDK_INT})"
        val applicationLanguage = Locale.getDefault().toString()
        // The integer availability code is wrapped in a ConnectionResult only so that its text
        // form can be searched for the statusCode field.
        val gmsAvailabilityStatus = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
        val connectionResult = ConnectionResult(gmsAvailabilityStatus, null)
        val gmsStatus = "$connectionResult"
        val gmsPattern = ".*statusCode=(.*),.*"
        // The greedy group captures everything after "statusCode=" up to the last comma in the
        // text. If the text does not match, the raw integer code is used.
        val gmsMatcher: Matcher = Pattern.compile(gmsPattern).matcher(gmsStatus)
        val gmsState = gmsStatus.let { gmsStatusText ->
            if (gmsMatcher.matches()) {
                gmsMatcher.group(1)
            } else {
                gmsAvailabilityStatus.toString()
            }
        }
        // Pairs the extracted state with the Play Services client version constant, giving a value
        // of the form "<state> (<number>)".
        val gmsVersion = "$gmsState (${GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE})"

        // A blank line and a dashed separator set the diagnostics apart from what the user types
        // above.
        stringBuilder.append("\n")
        stringBuilder.append("\n------------------------\n")
        stringBuilder.append(context.getString(R.string.contact_mail_tech_info))
        stringBuilder.append("\n")
        // Each format resource gets exactly one argument, so each string is expected to hold a
        // single placeholder.
        stringBuilder.append(
            String.format(
                context.getString(R.string.contact_mail_device),
                deviceInfo
            )
        )
        stringBuilder.append("\n")
        stringBuilder.append(
            String.format(
                context.getString(R.string.contact_mail_OS),
                androidVersion
            )
        )
        stringBuilder.append("\n")
        stringBuilder.append(
            String.format(
                context.getString(R.string.contact_mail_app_version),
                getVersion(context)
            )
        )
        stringBuilder.append("\n")
        // An empty associate ID drops this line and its newline, so no blank line is left in the
        // block.
        if (associateId != "") {
            stringBuilder.append(
                String.format(
                    context.getString(R.string.interimaire_number),
                    associateId
                )
            )
            stringBuilder.append("\n")
        }
        // Skipped entirely when no auth token is stored.
        token?.let {
            stringBuilder.append(
                String.format(
                    context.getString(R.string.contact_mail_push_token),
                    it
                )
            )
            stringBuilder.append("\n")
        }
        stringBuilder.append(
            String.format(
                context.getString(R.string.contact_mail_gps),
                gmsVersion
            )
        )
        stringBuilder.append("\n")
        // The locale line is appended last and has no newline after it, so the text ends right
        // after the locale.
        stringBuilder.append(
            String.format(
                context.getString(R.string.contact_mail_locale),
                applicationLanguage
            )
        )
    }

    /**
     * Returns the version name followed directly by the version code, for example "2.3(version
     * code: 45)". If the package lookup throws NameNotFoundException, the trace is printed and
     * "unknown" is returned.
     */
    private fun getVersion(context: Context): String {
        var version = "unknown"
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // From API 28, longVersionCode is read and cut to Int; on older releases, the int
            // versionCode field is used.
            val code = if (SDK_INT >= P) packageInfo.longVersionCode.toInt() else packageInfo.versionCode
            version = packageInfo.versionName + "(version code: $code)"
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return version
    }

}
