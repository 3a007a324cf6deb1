package com.tormeria.interimaires.app.recommendations.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonAutoDetect
import com.fasterxml.jackson.annotation.JsonProperty
import java.sql.Timestamp
import java.util.Date

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
data class Recommendation(
    @JsonProperty("savoireEtre") val savoirsEtres: String? = "",
    @JsonProperty("detail") var detail: List<RecommendationClient>?,
    @JsonProperty("descriptifClient") val descriptifClient: String? = "",
) : Parcelable {

    /**
     * A null string read back becomes "". A null detail array stays null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()?:"",
        parcel.readParcelableArray(RecommendationClient::class.java.classLoader)?.filterIsInstance<RecommendationClient>(),
        parcel.readString()?:"",
        )

    companion object CREATOR : Parcelable.Creator<Recommendation> {
        // Picks the recommendation with the most detail entries. Ties go to the one whose oldest
        // attribution date is earliest. Returns null when the list is empty or the top count is 0
        // or null. Example: sizes [3, 3, 1] leave two candidates, and the one holding the older
        // attribution wins.
        fun getBestAsset(recommendations: List<Recommendation>): Recommendation? {
            val sortedRecommendations =
                recommendations.sortedByDescending { it.detail?.size }.orEmpty()

            // A null detail sorts after every non-null size, so the first element carries the
            // largest count.
            if(sortedRecommendations.isNotEmpty()) {
                //Get All recommendation with best asset
                val bestRecommendations = ArrayList<Recommendation>()
                sortedRecommendations.forEach { recommendation ->
                    if (recommendation.detail?.size == sortedRecommendations.first().detail?.size) {
                        bestRecommendations.add(recommendation)
                    }
                }

                // When the largest count is 0 or null, no recommendation has any detail, so there
                // is no best one.
                return if ((bestRecommendations.first().detail?.size ?: 0) > 0) {
                    if (bestRecommendations.size > 1) {
                        // Dates that cannot be parsed leave Long.MAX_VALUE, so a candidate without
                        // parsable dates loses to any candidate that has one.
                        bestRecommendations.minByOrNull { it.getMostRecentOrAncientDate(false).time }
                    } else {
                        bestRecommendations.first()
                    }
                } else null
            } else {
                return null
            }

        }

        override fun createFromParcel(parcel: Parcel): Recommendation {
            return Recommendation(parcel)
        }

        override fun newArray(size: Int): Array<Recommendation?> {
            return arrayOfNulls(size)
        }

        /**
         *
         * Get recommendations most recent and then sort by Style enum
         *
         */

        fun getSortedRecommendationsList(recommendations: List<Recommendation>) : List<Recommendation> {
            // Newest first, keyed on the first detail entry only. A null detail sorts last. Ties
            // are ordered by enum declaration order. An unknown style maps to 0 and so ties with
            // the first constant.
            return recommendations.sortedWith(
                compareByDescending<Recommendation> { recommendation ->
                    recommendation.detail?.firstOrNull()?.timeStampFromDate
                }.thenBy { RecommendationStyle.findByRecommendation(it)?.ordinal ?: 0 }
            )
        }
    }

    /**
     *
     * Finds and returns the Date object associated with either the most recent or the oldest cv or critic attribution
     * depending on the value of [isMostRecent].
     *
     * @param isMostRecent Indicates whether to retrieve the most recent Date (default is true).
     *                     - Set to {true} to get the most recent Date.
     *                     - Set to {false} to get the oldest Date.
     *
     * @return The Date object representing the most recent or oldest Date based on the [isMostRecent] parameter.
     *
     * Example:
     *
     * ```kotlin
     * val mostRecentDate = someRecommendation.getMostRecentOrAncientDate()
     * val oldestDate = someRecommendation.getMostRecentOrAncientDate(false)
     * ```
     */
    fun getMostRecentOrAncientDate(isMostRecent:Boolean = true) : Date {
        // These starting values make any parsable date replace the start on the first comparison.
        // With an empty or null detail the start value is returned as is.
        var temporaryDate = if (isMostRecent) Date(0) else Date(Long.MAX_VALUE)
        detail?.forEach {
            // A null or non-numeric attribution falls back to the current value, so it never
            // changes the result.
            val currentDate = it.dateAttribution?.toLongOrNull()?.let {
                Date(
                    Timestamp(it).time
                )
            }?:temporaryDate
            if((currentDate.before(temporaryDate) && !isMostRecent) || (currentDate.after(temporaryDate) && isMostRecent)) {
                temporaryDate = currentDate
            }
        }

        return temporaryDate
    }

    /**
     * The write order must match the read order in the Parcel constructor: string, parcelable
     * array, string.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(savoirsEtres)
        parcel.writeParcelableArray(detail?.toTypedArray(), flags)
        parcel.writeString(descriptifClient)
    }

    override fun describeContents(): Int {
        return 0
    }

}
