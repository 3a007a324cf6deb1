package com.tormeria.interimaires.app.utils.version

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat

object VersionUtils {

    /**
     * The installed app's version code, as sent to the web services with each login.
     */
    fun getVersionCode(context: Context): Int {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        return PackageInfoCompat.getLongVersionCode(packageInfo).toInt()
    }
}
