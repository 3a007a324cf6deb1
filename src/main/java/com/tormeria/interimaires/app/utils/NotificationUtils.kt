package com.tormeria.interimaires.app.utils

import android.app.NotificationManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat

class NotificationUtils {
    companion object {
        /**
         * Returns whether notifications are enabled for this application.
         *
         * @return Whether notifications are enabled for this application.
         */
        fun areNotificationsEnabled(notificationManager: NotificationManagerCompat): Boolean {
            if (!notificationManager.areNotificationsEnabled()) {
                return false
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Notification channels exist only from Android O. A single channel at
                // IMPORTANCE_NONE makes the result false, even if the others are on.
                val channels = notificationManager.notificationChannels
                val channelWithNoneImportance = channels.firstOrNull {
                    it.importance == NotificationManager.IMPORTANCE_NONE
                }
                // The user has muted at least one notification channel.
                if (channelWithNoneImportance != null) {
                    return false
                }
            }
            return true
        }
    }
}
