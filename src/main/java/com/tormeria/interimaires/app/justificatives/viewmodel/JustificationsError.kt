/*
 * Carries an error's message id and an optional technical message text.
 */
package com.tormeria.interimaires.app.justificatives.viewmodel

data class JustificationsError(
    val messageIdRes: Int,
    val technicalMessage: String?
)
