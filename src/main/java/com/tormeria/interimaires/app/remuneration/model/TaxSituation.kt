/*
 * Holds a tax situation with its address and turns it into the Room row TaxSituationRoom, whose
 * constructor takes the situation last, after the address fields.
 */
package com.tormeria.interimaires.app.remuneration.model

import com.tormeria.interimaires.app.data.db.model.TaxSituationRoom

data class TaxSituation(
    val situation: String?,
    val address: String?,
    val addressComplement: String?,
    val zipCode: String?
) {
    /**
     * Id 0 lets the database assign one.
     */
    fun toTaxSituationRoom(): TaxSituationRoom =
        TaxSituationRoom(0, address, addressComplement, zipCode, situation)
}
