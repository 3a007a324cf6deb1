/*
 * Wrapper whose alert field holds a nullable OfferAlertDto.
 */
package com.tormeria.interimaires.app.offers.model

data class RestAlert(
        val alert: OfferAlertDto?
)
