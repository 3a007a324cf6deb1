/*
 * Pairs every OfferContractTypes value with a selection flag. The factory marks a type selected
 * when the given filter list contains it, and a null list leaves all of them unselected.
 */
package com.tormeria.interimaires.app.offers.model

data class OfferSelectedContractTypes(
    val contractType: OfferContractTypes,
    var isSelected: Boolean
) {
    companion object {
        fun createSelectedContractTypesList(contractTypes: List<OfferFilter>?): List<OfferSelectedContractTypes> {
            return OfferContractTypes.values().map {
                OfferSelectedContractTypes(
                    contractType = it,
                    isSelected = contractTypes?.contains(it) == true
                )
            }
        }
    }
}
