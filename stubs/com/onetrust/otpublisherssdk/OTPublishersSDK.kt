// Stand-in for the OneTrust publishers SDK's OTPublishersSDK: a local consent store in
// SharedPreferences. Nothing is downloaded: the "download" of the banner data completes on the
// main looper. One choice (accept all / reject all) covers every SDK id, and it is kept per
// application id, so a new application id asks again.
package com.onetrust.otpublisherssdk

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper

class OTPublishersSDK(context: Context) {

    interface OneTrustDataDownloadListener {
        fun onDownloadComplete(dataDownloadStatus: DownloadCompleteStatus?)
    }

    private val appContext = context.applicationContext
    private val prefs = appContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    fun initializeOneTrustPublishersSDK(domainUrl: String?, applicationId: String?) {
        prefs.edit().putString(KEY_DOMAIN_URL, domainUrl).putString(KEY_APP_ID, applicationId).apply()
    }

    fun downloadOneTrustData(listener: OneTrustDataDownloadListener) {
        listeners.add(listener)
        if (downloadInProgress) return
        downloadInProgress = true
        Handler(Looper.getMainLooper()).post {
            downloadInProgress = false
            listeners.toList().forEach { it.onDownloadComplete(DownloadCompleteStatus()) }
        }
    }

    fun isOneTrustDataDownloadInProgress(): Boolean = downloadInProgress

    fun registerOneTrustDataDownloadListener(listener: OneTrustDataDownloadListener) {
        listeners.add(listener)
    }

    fun unRegisterOneTrustDataDownloadListener(listener: OneTrustDataDownloadListener) {
        listeners.remove(listener)
    }

    /** 1 while no choice was saved for the current application id, else 0. */
    fun shouldShowBanner(): Int = if (prefs.contains(consentKey(prefs))) 0 else 1

    /** The consent screen; [showPreferences] false is the first-time banner, which must be answered. */
    fun loadPreferenceCenter(showPreferences: Boolean): Intent =
        Intent(appContext, ConsentActivity::class.java)
            .putExtra(ConsentActivity.EXTRA_PREFERENCES, showPreferences)

    /** 1 given, 0 refused, -1 not collected yet. */
    fun getConsentStatusForSDKId(sdkId: String): Int = prefs.getInt(consentKey(prefs), -1)

    internal companion object {
        const val PREFERENCES = "com.onetrust.otpublisherssdk.Internal.preference"
        const val INTERACTION_ACTION = "OTSDKInteractedWith"
        private const val KEY_DOMAIN_URL = "OT_DOMAIN_URL"
        private const val KEY_APP_ID = "OT_APP_ID"

        private val listeners = LinkedHashSet<OneTrustDataDownloadListener>()
        private var downloadInProgress = false

        fun consentKey(prefs: SharedPreferences) = "OT_CONSENT_" + prefs.getString(KEY_APP_ID, "")
    }
}
