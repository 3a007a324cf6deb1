/*
 * Orders localities by the key LocalityTypes.getKey returns for their typeId; a null locality or
 * typeId is looked up as -1.
 */
package com.tormeria.interimaires.app.offers.viewmodel

import com.tormeria.interimaires.app.offers.model.LocalityTypes
import com.tormeria.interimaires.app.offers.model.OfferLocality

class LocalitiesComparator : Comparator<OfferLocality> {

    override fun compare(o1: OfferLocality?, o2: OfferLocality?): Int {
        val x = LocalityTypes.getKey(o1?.typeId ?: -1)
        val y = LocalityTypes.getKey(o2?.typeId ?: -1)

        // Returns 1, 0 or -1 only, not the raw difference of the two keys.
        return if (x > y) {
            1
        } else if (x == y) {
            0
        } else {
            -1
        }
    }
}
