package com.tormeria.interimaires.app.utils

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.showWithTextColor

object CallUtils {

    /**
     * Request code of the call permission: MainActivity hands a grant back to the fragment shown
     * in its container through onPermissionGranted(110), which calls makeCall again.
     */
    const val CALL_PERMISSION_REQUEST_CODE = 110

    /**
     * Calls the number at once when the call permission is granted; otherwise asks for it.
     */
    fun makeCall(fragment: Fragment, phone: String) {
        val activity = fragment.requireActivity()
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            activity.startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:$phone")))
        } else {
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.CALL_PHONE),
                CALL_PERMISSION_REQUEST_CODE
            )
        }
    }

    /**
     * Shows the number and lets the user confirm the call.
     */
    fun displayCallDialog(fragment: Fragment, phone: String) {
        AlertDialog.Builder(fragment.requireContext())
            .setMessage(phone)
            .setPositiveButton(R.string.make_call) { _, _ -> makeCall(fragment, phone) }
            .setNegativeButton(R.string.cancel, null)
            .create()
            .showWithTextColor()
    }
}
