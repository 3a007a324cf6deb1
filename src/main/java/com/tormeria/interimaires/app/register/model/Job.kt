/*
 * Parcelable job entry holding a value and a display label, so that jobs can be passed between
 * Android components.
 */
package com.tormeria.interimaires.app.register.model

import android.os.Parcel
import android.os.Parcelable

public class Job(
    var value: String,
    var label: String,
) : Parcelable {
    /**
     * Reads both strings in the same order writeToParcel writes them; a null string makes the !!
     * throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
        parcel.writeString(label)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Job> {
        override fun createFromParcel(parcel: Parcel): Job {
            return Job(parcel)
        }

        override fun newArray(size: Int): Array<Job?> {
            return arrayOfNulls(size)
        }
    }
}
