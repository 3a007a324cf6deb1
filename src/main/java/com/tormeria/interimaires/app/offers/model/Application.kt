/*
 * Domain record for one application, with the offer if one exists.
 */
package com.tormeria.interimaires.app.offers.model

data class Application(
    val offer: OfferDetails? = null
)
