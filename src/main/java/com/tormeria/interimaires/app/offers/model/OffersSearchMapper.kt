/*
 * Converts an OffersSearchIdDto into an OffersSearchId by passing the same offerIds list through
 * unchanged.
 */
package com.tormeria.interimaires.app.offers.model

class OffersSearchMapper {

    companion object {

        fun mapFromEntity(entity: OffersSearchIdDto): OffersSearchId {
            return with(entity) {
                OffersSearchId(
                    offerIds = offerIds
                )
            }
        }
    }
}
