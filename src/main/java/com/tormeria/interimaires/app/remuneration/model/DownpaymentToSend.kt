package com.tormeria.interimaires.app.remuneration.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * This class represents a request to obtain a [Downpayment].
 */
data class DownpaymentToSend(

        @JsonProperty("downPayment")
        val downPayment: DownpaymentAmountToSend
)
