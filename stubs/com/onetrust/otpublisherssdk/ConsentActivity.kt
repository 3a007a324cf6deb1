// Stand-in for the OneTrust publishers SDK's banner / preference-centre screen: a plain dialog
// (accept all / reject all) that saves the choice and sends the "OTSDKInteractedWith" broadcast.
package com.onetrust.otpublisherssdk

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle

class ConsentActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val preferences = intent.getBooleanExtra(EXTRA_PREFERENCES, false)
        AlertDialog.Builder(this)
            .setTitle(if (preferences) "Privacy preferences" else "Your privacy")
            .setMessage("We and our partners use cookies and similar technologies for audience measurement.")
            .setPositiveButton("Accept all") { _, _ -> save(1) }
            .setNegativeButton("Reject all") { _, _ -> save(0) }
            .setCancelable(preferences)
            .setOnCancelListener { finish() }
            .show()
    }

    private fun save(consent: Int) {
        val prefs = getSharedPreferences(OTPublishersSDK.PREFERENCES, Context.MODE_PRIVATE)
        prefs.edit().putInt(OTPublishersSDK.consentKey(prefs), consent).apply()
        sendBroadcast(Intent(OTPublishersSDK.INTERACTION_ACTION).setPackage(packageName))
        finish()
    }

    internal companion object {
        const val EXTRA_PREFERENCES = "preferences"
    }
}
