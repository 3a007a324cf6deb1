/*
 * Wraps one OneTrust publishers SDK instance, created with the manager. initOneTrustSDK configures
 * it with the cookies script URL and app id from the configuration. downloadOneTrustData fetches
 * banner and preference data, and onDownloadComplete passes completion to the registered download
 * listener. validateAndDownloadOneTrustData either joins a download that is still running or
 * reports completion at once. Consent checks turn the SDK's integer status into a boolean, and a
 * broadcast receiver forwards user interactions to a second listener.
 */
package com.tormeria.interimaires.app.consents

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import com.tormeria.interimaires.app.configuration.ConfigurationManager
import com.tormeria.interimaires.app.utils.logs.ManpoLog
import com.onetrust.otpublisherssdk.DownloadCompleteStatus
import com.onetrust.otpublisherssdk.OTPublishersSDK

class OneTrustManager(private val context: Context) : OTPublishersSDK.OneTrustDataDownloadListener {

    enum class SdkConsentEnum {
        GIVEN,
        NO_GIVEN_NOT_COLLECTED
    }

    private val TAG = OneTrustManager::class.java.simpleName

    /**
     * Only one listener of each kind is held, and registering again replaces the previous one;
     * while either is null, its callbacks are silently dropped.
     */
    private var downloadListener: OneTrustManagerDownloadListener? = null
    private var receiverListener: OneTrustManagerReceiverListener? = null

    private var otPublishersSDK: OTPublishersSDK

    init {
        otPublishersSDK = OTPublishersSDK(context)
    }

    fun initOneTrustSDK() {
        // Each value is read through a new ConfigurationManager instance.
        val cookiesJsUrl = ConfigurationManager().getConfiguration().getCookiesJsUrl()
        val cookiesAppId = ConfigurationManager().getConfiguration().getCookiesAppId()
        otPublishersSDK.initializeOneTrustPublishersSDK(cookiesJsUrl, cookiesAppId)
    }

    //Télécharge et stocke les données requises pour afficher le bandeau et les préférences
    fun downloadOneTrustData() {
        // Removed first so repeated calls do not add this manager as a download listener more than
        // once.
        otPublishersSDK.unRegisterOneTrustDataDownloadListener(this)
        otPublishersSDK.downloadOneTrustData(this)
    }

    fun registerListenerOneTrustManagerDownloadListener(downloadListener: OneTrustManagerDownloadListener) {
        this.downloadListener = downloadListener
    }

    fun registerListenerOneTrustManagerReceiverListener(receiverListener: OneTrustManagerReceiverListener) {
        this.receiverListener = receiverListener
    }

    /**
     * Lets a caller that arrives after a download started still get a completion callback: if a
     * download is running, this manager is reattached to it; otherwise the download listener is
     * notified immediately, whether or not a download ever ran.
     */
    fun validateAndDownloadOneTrustData() {
        //Téléchargement en cours : on réenregistre le listener sur ce téléchargement
        if (otPublishersSDK.isOneTrustDataDownloadInProgress()) {
            otPublishersSDK.unRegisterOneTrustDataDownloadListener(this)
            otPublishersSDK.registerOneTrustDataDownloadListener(this)
        } else {
            downloadListener?.onDownloadOneTrustDataComplete()
        }
    }

    fun unRegisterDownloadOneTrustDataListener() {
        otPublishersSDK.unRegisterOneTrustDataDownloadListener(this)
    }

    /**
     * Ignores the intent's contents and forwards every broadcast it receives; the intents it gets
     * depend on where the caller registers it.
     */
    val userInteractionReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            receiverListener?.onOneTrustUserInteraction()
        }
    }

    //Seulement si le bandeau doit être affiché (shouldShowBanner == 1)
    fun loadPreferenceCenter(activity: Activity) {
        if (otPublishersSDK.shouldShowBanner() == 1) {
            // Passes false, whereas forcePreferenceCenter passes true and skips the
            // shouldShowBanner check.
            val preferenceCenterIntent = otPublishersSDK.loadPreferenceCenter(false)
            activity.startActivity(preferenceCenterIntent)
        }
    }

    //Lance le préférence center
    fun forcePreferenceCenter(fragment: Fragment) {
        val preferenceCenterIntent = otPublishersSDK.loadPreferenceCenter(true)
        fragment.startActivity(preferenceCenterIntent)
    }

    //Get OneTrust consents
    fun isUserConsentForSdk(keySdk: String): Boolean {
        val consentStatus = otPublishersSDK.getConsentStatusForSDKId(keySdk)
        // Seul le statut 1 correspond à un consentement donné
        val consentGranted =
            when (consentStatus) {
                -1 -> SdkConsentEnum.NO_GIVEN_NOT_COLLECTED
                0 -> SdkConsentEnum.NO_GIVEN_NOT_COLLECTED
                1 -> SdkConsentEnum.GIVEN
                else -> SdkConsentEnum.NO_GIVEN_NOT_COLLECTED
            }
        // For an SDK id with status 0, this logs "originalResult 0 = newResult
        // NO_GIVEN_NOT_COLLECTED" and the method returns false; a status of 2 also returns false.
        ManpoLog.debug(TAG, "isUserConsentForSdk - Does the user accept the consent for sdk ($keySdk)? : originalResult " + consentStatus + " = newResult " + consentGranted)
        return when (consentGranted) {
            SdkConsentEnum.GIVEN -> true
            else -> false
        }
    }

    /**
     * The status argument is ignored, so the listener is notified the same way after any finished
     * download, including one this manager rejoined.
     */
    override fun onDownloadComplete(dataDownloadStatus: DownloadCompleteStatus?) {
        downloadListener?.onDownloadOneTrustDataComplete()
    }

}
