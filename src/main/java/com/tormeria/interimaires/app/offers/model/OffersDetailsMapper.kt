/*
 * Converts offer detail DTOs into OfferDetails domain objects, together with their nested
 * contract, salary, sector, agency and language parts. The list entry point takes the ids of
 * offers already read and works out a read flag for each offer. The single-entity mapper then
 * derives isRead and isFavorite from dates on the DTO. Private overloads turn each nested DTO into
 * its domain type.
 */
package com.tormeria.interimaires.app.offers.model

class OffersDetailsMapper {
    companion object {
        /**
         * Each offer is read when readOffersList contains its offerId; for example, offerId 42
         * with list [7, 42] gives true. The contains check is a linear scan for every entity.
         */
        fun mapFromEntityList(
            entities: List<OfferDetailsDto>,
            readOffersList: List<Int>
        ): List<OfferDetails> =
                entities.map { mapFromEntity(it, readOffersList.contains(it.offerId)) }

        fun mapFromEntity(entity: OfferDetailsDto, isOfferRead: Boolean): OfferDetails {
            // Arguments are positional, so they must follow OfferDetails' parameter order. isRead
            // is true whenever postulationDate is set and falls back to isOfferRead otherwise.
            // isFavorite is true exactly when dateAddedInCart is set.
            return OfferDetails(
                    entity.offerId,
                    entity.offerStatus,
                    entity.jobLabel,
                    entity.zipCode,
                    entity.cityLabel,
                    entity.localisationLabel,
                    entity.completeJobLabel,
                    entity.wishedStartingDate,
                    entity.contractDuration,
                    entity.jobDescription,
                    entity.clientDescription,
                    entity.profilDescription,
                    entity.wishedExperience,
                    entity.numberOfJob,
                    mapFromEntity(entity.contract),
                    mapFromEntity(entity.salary),
                    mapFromEntity(entity.jobApplicantSector),
                    mapFromEntity(entity.simpleClientSector),
                    mapFromEntity(entity.agency),
                    entity.publicationStartDate,
                    entity.url,
                    mapFromEntityList(entity.languages),
                    entity.postulationDate,
                    entity.dateAddedInCart,
                    isRead = if (entity.postulationDate != null) true else if (entity.postulationDate == null) isOfferRead else false,
                    isFavorite = entity.dateAddedInCart != null
            )
        }

        /**
         * A null DTO still yields a contract object, with all fields null.
         */
        private fun mapFromEntity(entity: OffersDetailsContractDto?) = OffersDetailsContract(entity?.type, entity?.label)

        /**
         * A null salary DTO gives a salary whose five fields are all null.
         */
        private fun mapFromEntity(entity: OffersDetailsSalaryDto?) = OffersDetailsSalary(entity?.type, entity?.minimum, entity?.maximum, entity?.numberOfMonth, entity?.other)

        /**
         * A null DTO maps to a sector holding a null id and label.
         */
        private fun mapFromEntity(entity: JobApplicantSectorDto?) = JobApplicantSector(entity?.id, entity?.label)

        /**
         * A null client sector DTO becomes an object with a null id and label.
         */
        private fun mapFromEntity(entity: SimpleClientSectorDto?) = SimpleClientSector(entity?.id, entity?.label)

        /**
         * A null agency DTO still yields an agency object, so getAgencyName stays callable.
         */
        private fun mapFromEntity(entity: OffersDetailsAgencyDto?) = OffersDetailsAgency(entity?.id, entity?.label)

        /**
         * A null language list stays null; each element is mapped in order.
         */
        private fun mapFromEntityList(entities: List<LanguageDto>?) = entities?.map { mapFromEntity(it) }

        /**
         * A null entry maps to a Language whose id, level and label are all null.
         */
        private fun mapFromEntity(entity: LanguageDto?) = Language(entity?.id, entity?.level, entity?.label)
    }
}
