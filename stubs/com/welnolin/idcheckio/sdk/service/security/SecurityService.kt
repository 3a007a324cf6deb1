// Stand-in for the ID-capture SDK's security service: carries the licence text and the identity of the
// calling app (package name and SHA-1 of its signing certificate) for the licence check.
package com.welnolin.idcheckio.sdk.service.security

import android.app.Activity
import android.content.pm.PackageManager
import java.security.MessageDigest

class SecurityService(val licence: String, activity: Activity) {

    val applicationID: String = activity.packageName

    val certificateHash: String? = try {
        @Suppress("DEPRECATION")
        activity.packageManager.getPackageInfo(applicationID, PackageManager.GET_SIGNATURES)
            .signatures?.firstOrNull()?.let { signature ->
                MessageDigest.getInstance("SHA-1").digest(signature.toByteArray())
                    .joinToString(":") { "%02X".format(it) }
            }
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
}
