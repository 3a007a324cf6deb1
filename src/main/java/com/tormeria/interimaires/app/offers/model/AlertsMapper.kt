/*
 * Converts alert DTOs into OfferAlert domain objects. The list and single-object entry points
 * unwrap their wrapper and send each element through mapFromEntity, so field mapping lives in one
 * place.
 */
package com.tormeria.interimaires.app.offers.model

class AlertsMapper {
    companion object {
        fun mapFromEntityList(entity: OffersAlertsDto): OffersAlerts =
            OffersAlerts(entity.alertsDto.map { mapFromEntity(it) })

        fun mapFromEntityObject(entity: OffersAlertDto): OfferAlert =
            mapFromEntity(entity.alertDto)

        /**
         * Fields are passed by position, and cityCode by name. Localisations go through
         * OffersLocalityMapper only when they are non-null, and a null distance stays null.
         */
        fun mapFromEntity(entity: OfferAlertDto): OfferAlert =
            OfferAlert(
                entity.name,
                entity.alertId,
                entity.mailFrequency,
                entity.pushFrequency,
                entity.keyWords,
                entity.jobApplicantSectorIds,
                entity.clientSectorIds,
                entity.contractIds,
                entity.localisationIds,
                entity.localisations?.let {
                    OffersLocalityMapper.mapFromEntityList(entities = it)
                },
                entity.distance?.toInt(),
                entity.noncadre,
                entity.cadre,
                cityCode = entity.cityCode
            )
    }
}
