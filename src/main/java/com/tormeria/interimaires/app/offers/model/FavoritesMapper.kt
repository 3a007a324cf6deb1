/*
 * Copies the favourite id list from the DTO into the domain model unchanged.
 */
package com.tormeria.interimaires.app.offers.model

class FavoritesMapper {
    companion object {
        fun mapFromEntity(entity: FavoritesDto) =
            Favorites(offerIds = entity.offerIds)
    }
}
