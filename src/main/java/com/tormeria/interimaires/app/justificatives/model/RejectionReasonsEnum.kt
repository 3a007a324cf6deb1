/*
 * Maps numeric rejection reason ids to a short reason string and a plural explanation resource.
 */
package com.tormeria.interimaires.app.justificatives.model

import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import com.tormeria.interimaires.R

enum class RejectionReasonsEnum(val id: Int, @StringRes val reasonRes: Int, @PluralsRes val explanationRes: Int ) {
    ID_ERROR(id = 1, reasonRes = R.string.pj_id_error, explanationRes = R.plurals.pj_id_error_explanation),
    EXPIRY_ERROR(id = 2, reasonRes = R.string.pj_expiry_date_error, explanationRes = R.plurals.pj_expiry_date_error_explanation),
    JUSTIFICATION_ERROR(id = 3, reasonRes = R.string.pj_justification_error_or_not_asked, explanationRes = R.plurals.pj_justification_error_or_not_asked_explanation);


    companion object {
        /**
         * Never returns null: any id other than 1, 2 or 3, such as 0 or 99, falls back to
         * JUSTIFICATION_ERROR.
         */
        fun getRejectionReasonById(id: Int) = RejectionReasonsEnum.values().firstOrNull { it.id == id } ?: JUSTIFICATION_ERROR
    }
}
