/*
 * Enumerates the experience-duration choices, each pairing a numeric code with a string resource
 * for display; the companion maps a code back to its entry.
 */
package com.tormeria.interimaires.app.register.model

import androidx.annotation.StringRes
import com.tormeria.interimaires.R

public enum class Experience(val value: Int, @StringRes val stringRes: Int) {
    LESS_THAN_ONE_YEAR(0, R.string.less_than_one_year),
    A_YEAR(1, R.string.one_year),
    TWO_YEARS(2, R.string.two_years),
    THREE_YEARS(3, R.string.three_years),
    FOUR_YEARS(4, R.string.four_years),
    FIVE_YEARS(5, R.string.five_years),
    FIVE_TO_TEN_YEARS(6, R.string.five_to_ten_years),
    MORE_THAN_TEN_YEARS(7, R.string.more_than_ten_years);

    companion object {
        /**
         * Scans all entries in order and returns null for any id without a match, e.g. -1.
         */
        fun getExperienceFromId(id: Int): Experience? {
            for (experience in values()) {
                if (experience.value == id)
                    return experience
            }
            return null
        }
    }

}
