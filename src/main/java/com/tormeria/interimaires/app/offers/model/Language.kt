/*
 * Parcelable language entry made of id, level and label strings, any of which may be null. They
 * are written and read as three strings in declaration order.
 */
package com.tormeria.interimaires.app.offers.model

import android.os.Parcel
import android.os.Parcelable

data class Language(
    val id: String?,
    val level: String?,
    val label: String?,
) : Parcelable {
        /**
         * createFromParcel reads the three strings back in this same order, so reordering either
         * side silently swaps values.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(level)
            parcel.writeString(label)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Language> {
                // Argument order must match the write order: id, level, label.
                override fun createFromParcel(parcel: Parcel): Language {
                    return Language(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                    )
                }

                override fun newArray(size: Int): Array<Language?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
