/*
 * Carries a job query, an optional locality and an optional filter list through an Android Parcel.
 * Each nullable part is preceded by a 0/1 presence flag, and CREATOR reads fields in exactly the
 * order writeToParcel writes them.
 */
package com.tormeria.interimaires.app.offers.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class OfferLocalSearch(
    val searchJobQuery: String? = "",
    val searchLocality: OfferLocality?,
    val filters: List<OfferFilter>?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(searchJobQuery)

        if (searchLocality == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // Locality fields are written inline, not as a tagged Parcelable, so the reader must
            // call OfferLocality.createFromParcel at this same point.
            searchLocality.writeToParcel(parcel, flags)
        }

        if (filters == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // Two filters are written as 1, 2, then two serialized entries; the reader uses the
            // count to size its loop.
            writeInt(filters.size)

            filters.forEach { writeSerializable(it as Serializable?) }
        }
    }

    companion object CREATOR : Parcelable.Creator<OfferLocalSearch> {
        override fun createFromParcel(parcel: Parcel): OfferLocalSearch = parcel.run {
            val searchJobQuery = readString()

            val locality = when (readInt()) {
                0 -> null
                else -> OfferLocality.createFromParcel(this)
            }

            val filters = when (readInt()) {
                0 -> null
                else -> {
                    val size = readInt()
                    ArrayList<OfferFilter>(size).apply {
                        repeat(size) {
                            add(readSerializable() as OfferFilter)
                        }
                    }
                }
            }

            OfferLocalSearch(searchJobQuery, locality, filters)
        }

        override fun newArray(size: Int): Array<OfferLocalSearch?> = arrayOfNulls(size)
    }
}
