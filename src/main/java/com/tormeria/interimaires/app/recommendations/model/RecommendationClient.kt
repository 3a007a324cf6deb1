/*
 * Models one client's attribution within a recommendation, filled from JSON by Jackson and passed
 * between Android components as a Parcelable through the CREATOR companion. The init block
 * reformats client after either constructor runs, and the date helpers read dateAttribution as a
 * string of epoch milliseconds.
 */
package com.tormeria.interimaires.app.recommendations.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonAutoDetect
import com.fasterxml.jackson.annotation.JsonProperty
import com.tormeria.interimaires.app.capitalizeFirstChar
import java.sql.Timestamp
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
data class RecommendationClient(
    @JsonProperty("client") var client: String?,
    @JsonProperty("clientCd") val clientCd: String?,
    @JsonProperty("dateAttribution") val dateAttribution: String?,
    @JsonProperty("descriptionPoste") val descriptionPoste: String?,
) : Parcelable {

    init {
        // Runs on every construction, so a name read back from a parcel goes through
        // capitalizeFirstChar again; a null client stays null.
        this.client = client?.let { it.capitalizeFirstChar() }
    }
    /**
     * Reads the four strings in the exact order writeToParcel writes them, so changing one side
     * alone would shift every value into the wrong field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(client)
        parcel.writeString(clientCd)
        parcel.writeString(dateAttribution)
        parcel.writeString(descriptionPoste)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecommendationClient> {
        override fun createFromParcel(parcel: Parcel): RecommendationClient {
            return RecommendationClient(parcel)
        }

        override fun newArray(size: Int): Array<RecommendationClient?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns the timestamp of date attribution
     */

    val timeStampFromDate : Long
        get() {
            // Null or empty gives 0, the epoch; any other value must be a decimal millisecond
            // count, because toLong throws on anything else.
            return if(dateAttribution.isNullOrEmpty()) {
                0
            } else {
                Timestamp(dateAttribution.toLong()).time
            }
        }

    /**
     * Returns formatted string from date attribution
     */

    val formattedDateString : String
        get() {
            val dtf: DateTimeFormatter = DateTimeFormat.forPattern("dd/MM/yyyy")
            // Joda prints in the default time zone, so the 0 from an empty date shows 01/01/1970
            // in UTC but 31/12/1969 west of it.
            return dtf.print(timeStampFromDate)
        }
}
