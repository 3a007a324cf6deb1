/*
 * Parcelable contract type code and label, both nullable, passed between screens.
 */
package com.tormeria.interimaires.app.offers.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OffersDetailsContract(
        val type: Int?,
        val label : String?
) : Parcelable
