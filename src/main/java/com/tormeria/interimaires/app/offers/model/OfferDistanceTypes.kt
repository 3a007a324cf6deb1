/*
 * Fixed distance choices for offer filtering, each a DISTANCE filter whose value holds the
 * distance.
 */
package com.tormeria.interimaires.app.offers.model

import android.content.Context
import com.tormeria.interimaires.R

enum class OfferDistanceTypes(
    override val id: Int,
    override val type: OfferFilterType,
    override val displayNameRes: Int,
    override val value: Int,
    override val trackingName: String?
) : OfferFilter {

    /**
     * All entries share id 0, so only value tells them apart.
     */
    DISTANCE_0(0, OfferFilterType.DISTANCE, R.string.distance_value, 0, null),
    DISTANCE_10(0, OfferFilterType.DISTANCE, R.string.distance_value, 10, null),
    DISTANCE_20(0, OfferFilterType.DISTANCE, R.string.distance_value, 20, null),
    DISTANCE_30(0, OfferFilterType.DISTANCE, R.string.distance_value, 30, null),
    DISTANCE_40(0, OfferFilterType.DISTANCE, R.string.distance_value, 40, null),
    DISTANCE_50(0, OfferFilterType.DISTANCE, R.string.distance_value, 50, null);

    /**
     * Fills value into the shared string, e.g. 30 for DISTANCE_30; a null context gives an empty
     * string.
     */
    override fun getDisplayName(context: Context?) = context?.getString(displayNameRes, value) ?: ""

    fun hasPositiveDistance(): Boolean {
        return value > DISTANCE_0.value
    }

    companion object {
        /**
         * Scans the entries for a matching value; any other number, e.g. 15, returns null.
         */
        fun fromValue(value: Int): OfferDistanceTypes? {
            for (distance in values()) if (distance.value == value) return distance
            return null
        }
    }
}
