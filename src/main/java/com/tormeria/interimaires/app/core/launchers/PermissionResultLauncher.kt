/*
 * Wraps the AndroidX activity result API so a fragment can request one or several runtime
 * permissions and report the outcome to an IOnPermissionResult listener. Both launchers are
 * registered on the given fragment while this object is being built. The object therefore has to
 * be created before that fragment is started. Each result from either request ends in one call to
 * onPermissionGranted or onPermissionDenied.
 */
package com.tormeria.interimaires.app.core.launchers

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.tormeria.interimaires.app.core.interfaces.IOnPermissionResult

// FRAGMENT
class PermissionResultLauncher(
    val fragment: Fragment,
    val listener: IOnPermissionResult
) : Fragment() {

    private val permissionResult: ActivityResultLauncher<String> = fragment.registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted -> onPermissionResult(isGranted) }

    private val permissionsMultipleResult: ActivityResultLauncher<Array<String>> = fragment.registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { grantedTab -> onPermissionsMultipleResult(grantedTab) }

    fun request(permissionType: String) {
        permissionResult.launch(permissionType)
    }

    fun requestMultiple(permissionTypes: Array<String>) {
        permissionsMultipleResult.launch(permissionTypes)
    }

    private fun onPermissionResult(isGranted: Boolean) {
        if (isGranted) listener.onPermissionGranted() else listener.onPermissionDenied()
    }

    // Granted as soon as at least one of the requested permissions is granted
    private fun onPermissionsMultipleResult(grantedTab: Map<String, Boolean>) {
        // For example, {CAMERA=false, LOCATION=true} counts as granted, while an empty map counts
        // as denied.
        if (grantedTab.containsValue(true)) listener.onPermissionGranted() else listener.onPermissionDenied()
    }
}
