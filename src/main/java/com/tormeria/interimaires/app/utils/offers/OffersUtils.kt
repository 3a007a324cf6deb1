/*
 * Remembers in shared preferences when the user last applied to an offer, so callers can tell
 * whether an application is the first one of the calendar day.
 */
package com.tormeria.interimaires.app.utils.offers

import com.tormeria.interimaires.app.utils.DateUtils
import com.tormeria.interimaires.app.utils.sharepreferences.SharePreferencesUtils
import java.util.Calendar

object OffersUtils {
    fun isFirstApplicationOfTheDay(): Boolean {

        val lastApplicationDateTick = SharePreferencesUtils.get(
            SharePreferencesUtils.LAST_APPLICATION_DATE_TO_AN_OFFER,
            -1L
        )

        // -1 means nothing was stored yet, which counts as a first application.
        if (lastApplicationDateTick != -1L) {
            val now = Calendar.getInstance()
            val lastOpen = Calendar.getInstance().apply { timeInMillis = lastApplicationDateTick }
            return !DateUtils.areSameDay(now, lastOpen)
        }
        return true
    }

    fun updateLastApplicationDate() {
        val now = Calendar.getInstance()

        SharePreferencesUtils.put(
            SharePreferencesUtils.LAST_APPLICATION_DATE_TO_AN_OFFER,
            now.timeInMillis
        )
    }
}
