/*
 * Parcelable agency with id and label, plus formatting of its display name.
 */
package com.tormeria.interimaires.app.offers.model

import android.content.Context
import android.os.Parcelable
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.capitalizeFirstChar
import kotlinx.parcelize.Parcelize

@Parcelize
data class OffersDetailsAgency(
        val id: String?,
        val label: String?
) : Parcelable {
    /**
     * Returns null when context is null; otherwise the label, passed through capitalizeFirstChar,
     * fills the manpower_agency string resource (null label passes null).
     */
    fun getAgencyName(context: Context?) = context?.getString(R.string.manpower_agency, label?.capitalizeFirstChar())
}
