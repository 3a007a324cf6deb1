/*
 * Client sector made of a nullable id and label that can be passed through an Android Parcel. The
 * write and read sides must use the same field order. A nullable Int has no direct Parcel form, so
 * a flag int is written before it.
 */
package com.tormeria.interimaires.app.offers.model

import android.os.Parcel
import android.os.Parcelable

data class SimpleClientSector(
    val id: Int?,
    val label: String?
) : Parcelable {

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    // A presence flag precedes the nullable id, matching createFromParcel.
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(id)
        }
        out.writeString(label)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SimpleClientSector> = object : Parcelable.Creator<SimpleClientSector> {
            override fun createFromParcel(parcel: Parcel): SimpleClientSector {
                // The first readInt is the flag. With 0, the id is null and no further int is
                // read. Otherwise, a second readInt gives the id, and the label string follows.
                // For example, id 5 is written as 1, 5, label, and it is read back in that same
                // order.
                return SimpleClientSector(if (parcel.readInt() == 0) null else parcel.readInt(), parcel.readString())
            }

            override fun newArray(size: Int): Array<SimpleClientSector?> {
                return arrayOfNulls(size)
            }
        }
    }
}
