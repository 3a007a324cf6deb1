/*
 * Domain list of favourite offer ids, empty when none is given.
 */
package com.tormeria.interimaires.app.offers.model

data class Favorites(
    val offerIds: List<Int> = emptyList()
)
