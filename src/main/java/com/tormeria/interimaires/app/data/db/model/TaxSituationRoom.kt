/*
 * Holds a stored tax situation and maps it into a domain TaxSituation.
 */
package com.tormeria.interimaires.app.data.db.model

import com.tormeria.interimaires.app.remuneration.model.TaxSituation

data class TaxSituationRoom(
    val id: Int,

    val address: String? = null,

    val addressComplement: String? = null,

    val zipCode: String? = null,

    val situation: String? = null
) {
    /**
     * The id is dropped, and situation moves from last to first, so the arguments follow
     * TaxSituation's order rather than this class's.
     */
    fun toTaxSituation(): TaxSituation = TaxSituation(
        situation,
        address,
        addressComplement,
        zipCode
    )
}
