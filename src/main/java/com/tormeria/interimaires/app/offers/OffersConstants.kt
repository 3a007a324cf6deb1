/*
 * Holds shared event names and argument keys for the offers and alerts screens, plus caps on how
 * many offers, alerts and resumes are handled.
 */
package com.tormeria.interimaires.app.offers

/**
 * Constants for offers and alerts section
 */
object OffersConstants {
    const val EVENT_ALERT_CREATED = "onAlertCreated"
    const val EVENT_ALERT_UPDATED = "onAlertUpdated"

    const val MAX_OFFERS_DISPLAYED_NUMBER = 200

    // arguments keys
    const val ARGUMENTS_ALERT_KEY = "alert"
    const val ARGUMENTS_ALERT_ID_KEY = "alertId"
    const val ARGUMENTS_TITLE_KEY = "title"
    const val ARGUMENTS_OFFERS_IDS_KEY = "offersIds"
    const val MAX_ALERTS_NUMBER = 5
    const val MAX_RESUMES_NUMBER = 3

}
