/*
 * Shared contract for offer filters, each with a type, display text and value; Serializable so
 * filters can be passed in serialized form.
 */
package com.tormeria.interimaires.app.offers.model

import android.content.Context
import java.io.Serializable

/**
 * An interface for offer filters.
 */
interface OfferFilter : Serializable {

    val id: Int
    val type: OfferFilterType
    val displayNameRes: Int
    val value: Any?
    fun getDisplayName(context: Context?): String?
    val trackingName: String?

}
