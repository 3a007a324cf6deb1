/*
 * Extension pair that hands conversion between OfferLocalSearch and OfferLocalSearchDto to
 * OffersLocalLocalityMapper, in each direction.
 */
package com.tormeria.interimaires.app.offers.model

import com.tormeria.interimaires.OfferLocalSearchDto

fun OfferLocalSearch.toEntity(): OfferLocalSearchDto = OffersLocalLocalityMapper.mapToEntity(this)
fun OfferLocalSearchDto.fromEntity(): OfferLocalSearch = OffersLocalLocalityMapper.mapFromEntity(this)
