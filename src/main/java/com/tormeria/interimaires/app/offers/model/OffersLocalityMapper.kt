/*
 * Converts offer localities between the OfferLocalityDto form and the OfferLocality model, in both
 * directions. The list functions run the private single-item mappers over each element, so order
 * and length are kept and an empty list gives an empty list. Each item mapping copies typeId, id,
 * label, departmentNumber and postalCode one to one.
 */
package com.tormeria.interimaires.app.offers.model

class OffersLocalityMapper {

    companion object {
        fun mapFromEntityList(entities: List<OfferLocalityDto>): List<OfferLocality> {
            return entities
                .map {
                    mapFromEntity(it)
                }
        }

        private fun mapFromEntity(entity: OfferLocalityDto): OfferLocality {
            return with(entity) {
                OfferLocality(
                        typeId = typeId,
                        id = id,
                        label = label,
                        departmentNumber = departmentNumber,
                        postalCode = postalCode
                )
            }
        }

        fun mapToEntityList(localities: List<OfferLocality>): List<OfferLocalityDto> {
            return localities
                .map {
                    mapToEntity(it)
                }
        }

        /**
         * Only label is converted on this side, through toString(), before it goes into the DTO.
         * All other fields pass through as they are.
         */
        private fun mapToEntity(entity: OfferLocality): OfferLocalityDto {
            return with(entity) {
                OfferLocalityDto(
                        typeId = typeId,
                        id = id,
                        label = label.toString(),
                        departmentNumber = departmentNumber,
                        postalCode = postalCode
                )
            }
        }
    }
}
