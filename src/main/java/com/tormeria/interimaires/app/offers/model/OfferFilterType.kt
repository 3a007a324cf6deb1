/*
 * Categories an OfferFilter can belong to, read from its type property.
 */
package com.tormeria.interimaires.app.offers.model

enum class OfferFilterType {
    CONTRACT,
    DISTANCE,
    STATUS
}
