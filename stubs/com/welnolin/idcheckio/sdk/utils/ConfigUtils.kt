// Stand-in for the ID-capture SDK's configuration helper: the version of the native core, which is not
// available here.
package com.welnolin.idcheckio.sdk.utils

object ConfigUtils {
    val sdkVersion: String = "unavailable"
}
