/*
 * Lists the commute-time choices, each pairing a label string resource with an id from 1 to 4 in
 * order of growing duration.
 */
package com.tormeria.interimaires.app.profile.model

import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.profile.interfaces.ProfileInfoEnum

enum class CommutingTime(override val libelleRes: Int, override val id: Int): ProfileInfoEnum {
    LESS_THAN_15_MINS(R.string.less_than_15_min, 1),
    LESS_THAN_30_MINS(R.string.less_than_30_min, 2),
    LESS_THAN_1_HOUR(R.string.less_than_1_hour, 3),
    MORE_THAN_1_HOUR(R.string.more_than_1_hour, 4);

    companion object {
        /**
         * Returns all constants in declaration order, typed as ProfileInfoEnum.
         */
        fun getValues(): List<ProfileInfoEnum> {
            return values().toList()
        }
    }
}
