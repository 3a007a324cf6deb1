/*
 * Builds justification document names from a short date and a per-day sequence number, which is
 * kept in preferences through SharePreferencesUtils. Each call to getDocumentJustificationName
 * draws a number. The first draw of a day returns 1 and stores 2, and later draws that day return
 * the stored value and store it plus one.
 */
package com.tormeria.interimaires.app.justificatives

import android.content.Context
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.utils.DateUtils
import com.tormeria.interimaires.app.utils.sharepreferences.SharePreferencesUtils
import java.util.Calendar

object JustificationsNamesUtils {
    //The name id is reset when it was not last used on the current day.
    private fun isNecessaryToResetNameId(): Boolean {
        // -1 means no number was ever drawn, which forces a reset.
        val lastTimeJustificationNameIdWasUsed =
            SharePreferencesUtils.get("KEY_LAST_TIME_JUSTIFICATION_NAME_ID_WAS_USED",
                -1L)
        if (lastTimeJustificationNameIdWasUsed != -1L) {
            val todayCalendar = Calendar.getInstance()
            val lastTimeCalendar = Calendar.getInstance()
            lastTimeCalendar.timeInMillis = lastTimeJustificationNameIdWasUsed
            if (DateUtils.areSameDay(todayCalendar,
                    lastTimeCalendar)
            ) return false
        }

        return true
    }

    private fun updateLastTimeJustificationNameIdWasUsed() {
        val todayCalendar = Calendar.getInstance()
        SharePreferencesUtils.put("KEY_LAST_TIME_JUSTIFICATION_NAME_ID_WAS_USED",
            todayCalendar.timeInMillis)
    }

    private fun updateJustificationNameId(currentNameId: Long) {
        SharePreferencesUtils.put("KEY_JUSTIFICATION_NAME_ID", currentNameId)
    }

    private fun getJustificationNameId(): Long {
        return when (isNecessaryToResetNameId()) {
            true -> {
                // The timestamp is written only on a reset, so it records the first draw of the
                // day; that is enough, since only the day is compared.
                updateLastTimeJustificationNameIdWasUsed()
                updateJustificationNameId(2)
                1
            }
            else -> {
                val oldId =
                    SharePreferencesUtils.get("KEY_JUSTIFICATION_NAME_ID", 1L)
                updateJustificationNameId(oldId + 1L)

                // Example: three draws in one day give 1, 2 and 3, and the first draw on the next
                // day gives 1 again.
                oldId
            }
        }
    }

    fun getDocumentJustificationName(context: Context): String {
        return context.getString(R.string.justifications_name_template,
            DateUtils.getCurrentDateForShortName(),
            getJustificationNameId().toString())
    }
}
