package com.tormeria.interimaires.app.offers.viewmodel

/**
 * Sort order of offers in a list
 */
enum class OffersSortOrder { NONE, BYDATE }
