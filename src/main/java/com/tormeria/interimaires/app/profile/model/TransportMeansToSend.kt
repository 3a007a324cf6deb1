/*
 * Jackson payload that pairs the selected transport details with the Boolean serialized as
 * utilisationMoyenTransportAccepte.
 */
package com.tormeria.interimaires.app.profile.model

import com.fasterxml.jackson.annotation.JsonProperty

data class TransportMeansToSend(
    @JsonProperty("moyensTransports")
    val moyensTransports: List<TransportMeansDetail>,

    @JsonProperty("utilisationMoyenTransportAccepte")
    val utilisationMoyenTransportAccepte: Boolean
)
