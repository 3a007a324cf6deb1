/*
 * Lists the two status filter choices, each with an id, the STATUS type, a string resource and a
 * Boolean value.
 */
package com.tormeria.interimaires.app.offers.model

import android.content.Context
import androidx.annotation.StringRes
import com.tormeria.interimaires.R

enum class OfferStatusTypes(
    override val id: Int,
    override val type: OfferFilterType,
    @StringRes override val displayNameRes: Int,
    override val value: Boolean,
    override val trackingName: String? = null
) : OfferFilter {
    EXECUTIVE(
        6, OfferFilterType.STATUS, R.string.label_executive, true
    ),
    NOEXECUTIVE(
        7, OfferFilterType.STATUS, R.string.label_no_executive, false
    );

    /**
     * A null Context cannot resolve the resource, so an empty string is returned.
     */
    override fun getDisplayName(context: Context?): String = when (context) {
        null -> ""
        else -> context.getString(displayNameRes)
    }

    companion object {
        fun fromId(id: Int): OfferStatusTypes? =
            values().firstOrNull { it.id == id }

        /**
         * The two values differ, so true gives EXECUTIVE and false gives NOEXECUTIVE; fromId
         * returns null for any id other than 6 or 7.
         */
        fun fromValue(value: Boolean): OfferStatusTypes? =
            values().firstOrNull { it.value == value }
    }
}
