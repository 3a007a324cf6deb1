/*
 * Gives each update motive an integer code; only document expiry, with code 1, exists.
 */
package com.tormeria.interimaires.app.justificatives.model

enum class JustificationMotiveUpdateEnum(val code: Int) {
    DOCUMENT_EXPIRED(1)
}
