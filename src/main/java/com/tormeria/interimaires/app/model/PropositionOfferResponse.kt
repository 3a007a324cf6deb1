/*
 * Holds a Jackson-mapped answer to a proposed job offer: the offer id, a response code and a
 * reason code.
 */
package com.tormeria.interimaires.app.model

import com.fasterxml.jackson.annotation.JsonProperty

data class PropositionOfferResponse(
        @JsonProperty("idJobOffer")
        val idJobOffer: String? = null,
        @JsonProperty("reponse")
        val reponse: Int? = null,
        @JsonProperty("motifReponse")
        val motifReponse: Int? = null)
