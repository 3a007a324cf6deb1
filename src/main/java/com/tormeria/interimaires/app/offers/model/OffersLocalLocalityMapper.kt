/*
 * Converts a saved offer search in both directions between the domain OfferLocalSearch and the
 * stored OfferLocalSearchDto message: the job query, an optional locality and a list of filters.
 * Writing fills builders and substitutes empty strings, zero or default instances wherever the
 * domain side is null; reading rebuilds domain objects and parses filter values back from text.
 * Because of those substitutions a round trip does not restore every null: a null label comes back
 * as an empty string and a null labelRes as 0.
 */
package com.tormeria.interimaires.app.offers.model

import com.tormeria.interimaires.OfferLocalFilterDto
import com.tormeria.interimaires.OfferLocalFilterDto.OfferLocalFilterTypeDto
import com.tormeria.interimaires.OfferLocalLocalityDto
import com.tormeria.interimaires.OfferLocalSearchDto

class OffersLocalLocalityMapper {
    companion object {
        fun mapFromEntity(entity: OfferLocalSearchDto): OfferLocalSearch {
            val entitySearchJobQuery = entity.searchJobQuery
            val entitySearchLocality = entity.searchLocality
            val searchLocality: OfferLocality? = mapFromLocalityEntity(entitySearchLocality)
            val filtersList = entity.filtersList
            val filters: List<OfferFilter> =
                mapFromFilterEntityList(
                    filtersList
                )
            return OfferLocalSearch(entitySearchJobQuery, searchLocality, filters)
        }

        fun mapToEntity(localSearch: OfferLocalSearch): OfferLocalSearchDto {
            val builder = OfferLocalSearchDto.newBuilder()
            builder.setSearchJobQuery(localSearch.searchJobQuery)
            builder.setSearchLocality(mapToLocalityEntity(localSearch.searchLocality))
            builder.addAllFilters(mapToFilterEntityList(localSearch.filters))
            return builder.build()
        }

        /**
         * An empty id marks the locality as absent and yields null; otherwise every field is
         * copied, with labelRes turned back into an Int through its text form.
         */
        private fun mapFromLocalityEntity(entity: OfferLocalLocalityDto): OfferLocality? {
            var locality: OfferLocality? = null
            if (entity.getId().length > 0) {
                val typeId = entity.getTypeId()
                val id = entity.getId()
                val label = entity.getLabel().toString()
                val labelRes = entity.getLabelRes().toString().toInt()
                val departmentNumber = entity.getDepartmentNumber().toString()
                val postalCode = entity.getPostalCode().toString()
                locality = OfferLocality(
                    typeId = typeId,
                    id = id,
                    label = label,
                    labelRes = labelRes,
                    postalCode = postalCode,
                    departmentNumber = departmentNumber
                )
            }
            return locality
        }

        /**
         * A null locality is written as the message's default instance instead of being left
         * unset.
         */
        private fun mapToLocalityEntity(locality: OfferLocality?): OfferLocalLocalityDto {
            val emptyEntity = locality?.let {
                val builder = OfferLocalLocalityDto.newBuilder()
                builder.setTypeId(locality.typeId)
                builder.setId(locality.id)
                builder.setLabel(locality.label ?: "")
                builder.setLabelRes(locality.labelRes ?: 0)
                builder.setDepartmentNumber(locality.departmentNumber ?: "")
                builder.setPostalCode(locality.postalCode ?: "")
                builder.build()
            }
            return emptyEntity ?: OfferLocalLocalityDto.getDefaultInstance()
        }

        private fun mapFromFilterEntityList(entities: List<OfferLocalFilterDto>): List<OfferFilter> {
            return entities.map { entity -> mapFromFilterEntity(entity) }
        }

        /**
         * The stored value is text parsed according to type: contract and distance as Int, status
         * as Boolean, where only "true" in any letter case gives true. Any other type,
         * UNRECOGNIZED included, is parsed as a contract.
         */
        private fun mapFromFilterEntity(entity: OfferLocalFilterDto): OfferFilter {
            val filter: OfferFilter?
            filter = when (entity.type) {
                OfferLocalFilterTypeDto.CONTRACT -> OfferContractTypes.fromValue(
                    entity.value.toString().toInt()
                )
                OfferLocalFilterTypeDto.STATUS -> OfferStatusTypes.fromValue(
                    entity.value.toString().toBoolean()
                )
                OfferLocalFilterTypeDto.DISTANCE -> OfferDistanceTypes.fromValue(
                    entity.value.toString().toInt()
                )
                else -> OfferContractTypes.fromValue(entity.value.toString().toInt())
            }
            return filter as OfferFilter
        }

        /**
         * A null list becomes an empty list, and each null element becomes a default filter
         * message.
         */
        private fun mapToFilterEntityList(entities: List<OfferFilter>?): List<OfferLocalFilterDto> {
            val emptyList = entities?.map { entity -> mapToFilterEntity(entity) }
            return emptyList ?: emptyList()
        }

        private fun mapToFilterEntity(entity: OfferFilter?): OfferLocalFilterDto {
            val emptyEntity = entity?.let {
                val builder = OfferLocalFilterDto.newBuilder()
                builder.setId(entity.id)
                builder.setType(entity.type.toLocalType())
                builder.setDisplayNameRes(entity.displayNameRes)
                // The value is kept in its string form, for example an Int 30 becomes "30", which
                // mapFromFilterEntity parses back by type.
                builder.setValue("${entity.value}")
                builder.setTrackingName(entity.trackingName ?: "")
                builder.build()
            }
            return emptyEntity ?: OfferLocalFilterDto.getDefaultInstance()
        }

        /**
         * A null type maps to UNRECOGNIZED, which mapFromFilterEntity later reads back as a
         * contract filter.
         */
        private fun OfferFilterType?.toLocalType() = when (this) {
            OfferFilterType.CONTRACT -> OfferLocalFilterTypeDto.CONTRACT
            OfferFilterType.STATUS -> OfferLocalFilterTypeDto.STATUS
            OfferFilterType.DISTANCE -> OfferLocalFilterTypeDto.DISTANCE
            else -> OfferLocalFilterTypeDto.UNRECOGNIZED
        }
    }
}
