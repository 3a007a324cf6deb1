package com.tormeria.interimaires.app.container

import android.app.Activity
import android.content.Context
import com.obranor.pushnotification.Device
import com.obranor.pushnotification.Subscriber
import com.obranor.pushnotification.Wrapper
import com.tormeria.interimaires.App
import com.tormeria.interimaires.app.configuration.ConfigurationManager
import com.tormeria.interimaires.app.utils.logs.ManpoLog
import com.tormeria.interimaires.app.utils.sharepreferences.SharePreferencesUtils
import com.tormeria.interimaires.app.utils.version.VersionUtils
import java.util.concurrent.Executors
import javax.inject.Inject

/**
 * Registers the device's FCM token for the logged-in associate with the push service (its url,
 * user name and application id come from the Remote Config), and logs it off on disconnection.
 * The token and app version registered last are kept in the preferences, so a token is sent again
 * only when it, the app version or the associate (flushed at logout) changes.
 */
class PushManager @Inject constructor(private val context: Context) {

    @Inject
    lateinit var configurationManager: ConfigurationManager

    /**
     * The push service calls are blocking HTTP requests: they run one after the other off the main
     * thread.
     */
    private val executor = Executors.newSingleThreadExecutor()

    fun setupPush(activity: Activity, fcmToken: String?, associateId: String?) {
        if (fcmToken == null || associateId == null) return
        val versionCode = VersionUtils.getVersionCode(context)
        if (SharePreferencesUtils.get(SharePreferencesUtils.PROPERTY_REG_ID, "") == fcmToken &&
            SharePreferencesUtils.get(SharePreferencesUtils.PROPERTY_APP_VERSION, 0) == versionCode
        ) return
        callPushService("setupPush") { applicationId ->
            val device = Device(fcmToken, Device.deviceType.Android, Device.deviceStatus.Registered)
            Wrapper.addSubscriber(applicationId, Subscriber(mutableListOf(device), associateId, mutableListOf(), null))
            SharePreferencesUtils.put(SharePreferencesUtils.PROPERTY_REG_ID, fcmToken)
            SharePreferencesUtils.put(SharePreferencesUtils.PROPERTY_APP_VERSION, versionCode)
        }
    }

    fun unsubscribeFromPush(activity: Activity, associateId: String?) {
        val fcmToken = (activity.application as App).fcmToken
        if (fcmToken == null || associateId == null) return
        callPushService("unsubscribeFromPush") { applicationId ->
            val device = Device(fcmToken, Device.deviceType.Android, Device.deviceStatus.LogOff)
            Wrapper.updateDevice(applicationId, associateId, device)
        }
    }

    /**
     * Forgets the last registration, so the next login registers the token again.
     */
    fun flushRegistrationId(activity: Activity) {
        SharePreferencesUtils.remove(SharePreferencesUtils.PROPERTY_REG_ID)
        SharePreferencesUtils.remove(SharePreferencesUtils.PROPERTY_APP_VERSION)
    }

    private fun callPushService(name: String, call: (applicationId: String) -> Unit) {
        val configuration = configurationManager.configuration ?: return
        executor.execute {
            try {
                Wrapper.setAuthInfos(configuration.pushRemoteUrl, configuration.pushUserName, configuration.pushId)
                call(configuration.pushId)
            } catch (e: RuntimeException) {
                ManpoLog.warn(TAG, "$name Error", e)
            }
        }
    }

    companion object {
        private const val TAG = "PushManager"
    }
}
