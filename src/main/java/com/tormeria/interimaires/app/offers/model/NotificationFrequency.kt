package com.tormeria.interimaires.app.offers.model

import androidx.annotation.StringRes
import com.tormeria.interimaires.R

/**
 * Represent the frequencies applicables to notification process
 *
 * [EVERYDAY] : every day
 * [MONDAY], [TUESDAY], [WEDNESDAY], [THURSDAY], [FRIDAY], [SATURDAY], [SUNDAY] : once a week, on that day
 * [NEVER] : notifications deactivated
 */
enum class NotificationFrequency(
    @StringRes
    val optionSelectionName: Int,
    val id: Int,
    @StringRes
    val displayName: Int = optionSelectionName
){
    EVERYDAY(R.string.everyday, 0, R.string.everyday_detail ),
    MONDAY(R.string.monday, 2),
    TUESDAY(R.string.tuesday, 3),
    WEDNESDAY(R.string.wednesday, 4),
    THURSDAY(R.string.thursday, 5),
    FRIDAY(R.string.friday, 6),
    SATURDAY(R.string.saturday, 7),
    /**
     * Weekday ids run from SUNDAY as 1 to SATURDAY as 7; EVERYDAY takes 0.
     */
    SUNDAY(R.string.sunday, 1),
    NEVER(R.string.never, -1),
    ;

    val isActivated: Boolean
        get() = id > NEVER.id

    companion object {

        fun findFromId(id: Int): NotificationFrequency?
                = values().find {
            it.id == id
        }

    }
}
