package com.tormeria.interimaires.app.model

/**
 * A message read by Gson from the Remote Config "technicalMessages" JSON array and shown once at
 * start-up; the id is what is remembered once the message has been acknowledged.
 */
data class TechnicalMessage(val id: Int = 0, val title: String? = null, val message: String? = null)
