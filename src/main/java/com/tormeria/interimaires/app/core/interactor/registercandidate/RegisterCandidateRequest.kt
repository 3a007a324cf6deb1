/*
 * Holds a candidate's registration data as an immutable value that can be passed through an
 * Android Parcel. The secondary constructor reads the fields in exactly the order that
 * writeToParcel writes them. CREATOR rebuilds instances through that constructor, so the read
 * sequence and the write sequence must always change together.
 */
package com.tormeria.interimaires.app.core.interactor.registercandidate

import android.os.Parcel
import android.os.Parcelable

data class RegisterCandidateRequest (
    val emailAdress: String?,
    val password: String?,
    val civility: Int,
    val firstName: String?,
    val lastName: String?,
    val phoneNumber: String?,
    val jobCode: String,
    val experienceYears: Int,
    val zipCode: String?,
    val availabilityDate: String?,
    val touAccepted: Boolean,
    val maxTravelTime: String?,
    val deviceId: String?,
    val plateform: Int,
    val applicationVersion: Int,
    val securePassword: Int
) : Parcelable {
    /**
     * Values are read by position, so adding, removing or reordering one read without the matching
     * write shifts every later field. The jobCode read uses !!, so a parcel holding null at that
     * position throws a NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(emailAdress)
        parcel.writeString(password)
        parcel.writeInt(civility)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(phoneNumber)
        parcel.writeString(jobCode)
        parcel.writeInt(experienceYears)
        parcel.writeString(zipCode)
        parcel.writeString(availabilityDate)
        // The Boolean is stored as an int: true becomes 1 and false becomes 0. The constructor
        // reads any non-zero value back as true.
        parcel.writeInt(if (touAccepted) 1 else 0)
        parcel.writeString(maxTravelTime)
        parcel.writeString(deviceId)
        parcel.writeInt(plateform)
        parcel.writeInt(applicationVersion)
        parcel.writeInt(securePassword)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RegisterCandidateRequest> {
        override fun createFromParcel(parcel: Parcel): RegisterCandidateRequest {
            return RegisterCandidateRequest(parcel)
        }

        override fun newArray(size: Int): Array<RegisterCandidateRequest?> {
            return arrayOfNulls(size)
        }
    }

}
