/*
 * Holds a locality that is written to a Parcel field by field and rebuilt in the same order, and
 * derives a display label whose suffix depends on the locality type.
 */
package com.tormeria.interimaires.app.offers.model

import android.os.Parcel
import android.os.Parcelable

data class OfferLocality(
    val typeId: Int,
    val id: String,
    val label: String?,
    val labelRes: Int? = null,
    val postalCode: String? = null,
    val departmentNumber: String? = null
) : Parcelable {
    val isCity: Boolean get() = typeId == LocalityTypes.CITY.type

    /**
     * A department labelled A with number 12 yields "A (12)", and a city adds its postal code the
     * same way. A missing label becomes empty, and unknown types show only the label.
     */
    val fullLabel: String
        get() {
            return when (typeId) {
                LocalityTypes.COUNTRY.type, LocalityTypes.REGION.type -> label ?: ""
                LocalityTypes.DEPARTMENT.type -> if (departmentNumber == null) label.orEmpty() else "${label.orEmpty()} ($departmentNumber)"
                LocalityTypes.CITY.type -> if (postalCode == null) label.orEmpty() else "${label.orEmpty()} ($postalCode)"
                else -> label ?: ""
            }
        }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeInt(typeId)
        writeString(id)
        writeString(label)

        // Parcel has no nullable Int, so a 0/1 flag precedes the value; on read, any nonzero flag
        // means a value follows.
        when (labelRes) {
            null -> writeInt(0)
            else -> {
                writeInt(1)
                writeInt(labelRes)
            }
        }

        writeString(postalCode)
        writeString(departmentNumber)
    }

    companion object CREATOR : Parcelable.Creator<OfferLocality> {
        override fun createFromParcel(parcel: Parcel): OfferLocality = parcel.run {
            OfferLocality(
                readInt(), readString()!!, readString(),
                labelRes = when (readInt()) {
                    0 -> null
                    else -> readInt()
                },
                readString(), readString()
            )
        }

        override fun newArray(size: Int): Array<OfferLocality?> = arrayOfNulls(size)
    }
}
