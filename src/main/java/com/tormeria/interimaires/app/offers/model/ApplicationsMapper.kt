/*
 * Converts the applications DTO into Applications, mapping each offer through OffersDetailsMapper
 * with isOfferRead always true.
 */
package com.tormeria.interimaires.app.offers.model

class ApplicationsMapper {
    companion object {
        /**
         * A null DTO list gives null applications, and a null offer gives an empty Application.
         */
        fun mapFromEntity(entity: OffersApplicationsDto) =
            Applications(entity.applicationsDTO?.map { dto ->
                Application(
                    offer = dto.offer?.let { offer ->
                        OffersDetailsMapper.mapFromEntity(
                        entity = offer,
                        isOfferRead = true
                    )
                }
            )
        })
    }
}
