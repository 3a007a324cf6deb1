/*
 * Parcelable sector entry with an optional id and a label. writeToParcel and CREATOR must agree on
 * field order, and a flag int comes before the id so that a null can be rebuilt.
 */
package com.tormeria.interimaires.app.offers.model

import android.os.Parcel
import android.os.Parcelable

data class JobApplicantSector(
    val id: Int?,
    val label: String?,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<JobApplicantSector> {
            // Reads in the order writeToParcel writes: flag, then id only if the flag is nonzero,
            // then label. For example, the ints 1 and 7 followed by "x" give the sector (7, "x").
            override fun createFromParcel(parcel: Parcel): JobApplicantSector {
                return JobApplicantSector(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<JobApplicantSector?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The parcel holds no file descriptors, so the mask is 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading 0 marks a null id; 1 is followed by the id itself
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(label)
    }
}
