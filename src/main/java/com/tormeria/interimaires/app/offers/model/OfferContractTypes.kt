/*
 * Lists the contract-type filters, each with a stable id, a separate server value, a label
 * resource and a tracking name. Both lookups scan the entries in order and return null when
 * nothing matches.
 */
package com.tormeria.interimaires.app.offers.model

import android.content.Context

import com.tormeria.interimaires.R

enum class OfferContractTypes(override val id: Int,
                                 override val type: OfferFilterType,
                                 override val displayNameRes: Int,
                                 override val value: Int,
                                 override val trackingName: String
): OfferFilter {
    INTERIM(1, OfferFilterType.CONTRACT, R.string.label_interim, 1, "Intérim"),
    CDD(2, OfferFilterType.CONTRACT, R.string.cdd, 2, "CDD"),
    CDI(3, OfferFilterType.CONTRACT, R.string.cdi, 3, "CDI"),
    /**
     * The id and value differ here, so fromId(4) and fromValue(11) both find this entry, while
     * fromValue(4) returns null.
     */
    INTERIM_CDI(4, OfferFilterType.CONTRACT, R.string.label_interim_cdi, 11, "CDI Intérim"),
    STUDY_OFFER_CONTRACT(5, OfferFilterType.CONTRACT, R.string.label_study_contract, -2, "Alternance");

    companion object {
        fun fromId(id: Int): OfferContractTypes? {
            for (contract in OfferContractTypes.values()) {
                if (contract.id == id) {
                    return contract
                }
            }
            return null
        }

        fun fromValue(value: Int): OfferContractTypes? {
            for (contract in OfferContractTypes.values()) {
                if (contract.value == value) {
                    return contract
                }
            }
            return null
        }
    }

    /**
     * A null context gives an empty name instead of failing.
     */
    override fun getDisplayName(context: Context?): String {
        return context?.getString(displayNameRes) ?: ""
    }
}
