/*
 * Wraps shouldShowRequestPermissionRationale, which is true once the user has denied the
 * permission without blocking further requests.
 */
package com.tormeria.interimaires.app.utils

import android.app.Activity
import androidx.core.app.ActivityCompat

class PermissionUtils {
  companion object {
    fun checkDeniedPermissionStatus(activity: Activity, permissionName: String): Boolean {
      return ActivityCompat.shouldShowRequestPermissionRationale(activity, permissionName)
    }
  }
}
