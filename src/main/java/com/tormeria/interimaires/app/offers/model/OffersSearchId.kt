/*
 * Model list of offer ids, which defaults to empty.
 */
package com.tormeria.interimaires.app.offers.model

data class OffersSearchId(
    val offerIds: List<Int> = emptyList()
)
