package com.tormeria.interimaires.app.container

import android.app.Activity
import com.tormeria.interimaires.app.utils.logs.ManpoLog

/**
 * Counts the started activities of the app, to know when the app as a whole goes to the foreground
 * (first start) or to the background (last stop).
 */
class ActivityLifeCycleCallbacksHelper private constructor() {

    private var startedActivities = 0

    fun onActivityStarted(activity: Activity) {
        if (startedActivities++ == 0) {
            ManpoLog.info(TAG, "App in foreground (${activity.javaClass.simpleName})")
        }
    }

    fun onActivityStopped(activity: Activity) {
        if (--startedActivities == 0) {
            ManpoLog.info(TAG, "App in background (${activity.javaClass.simpleName})")
        }
    }

    companion object {
        private const val TAG = "ActivityLifeCycleCallbacksHelper"
        private val instance = ActivityLifeCycleCallbacksHelper()

        fun getInstance() = instance
    }
}
