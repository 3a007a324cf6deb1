package com.tormeria.interimaires.app.justificatives.interfaces

import com.tormeria.interimaires.R

/**
 * errorMessage is a string resource id, resolved by whoever shows the error.
 */
enum class DocumentErrorType(val errorMessage: Int) {
    BAD_FORMAT(R.string.document_wrong_format_error), // specified format is wrong
    MAX_SIZE(R.string.max_size_limit_error),  // document size exceeds authorized limit
    TECHNICAL(R.string.global_error) // technical error occurred
}
