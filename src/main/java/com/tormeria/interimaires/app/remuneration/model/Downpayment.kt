package com.tormeria.interimaires.app.remuneration.model

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import org.joda.time.DateTime

/**
 * A past down payment. Dates arrive as milliseconds since the epoch; a null deliveryDate means the
 * payment was not delivered.
 */
data class Downpayment(
    @JsonProperty("requestDate") val requestDateMillis: Long,
    @JsonProperty("amount") val amount: Float,
    @JsonProperty("downPaymentType") val downPaymentType: String?,
    @JsonProperty("paymentMean") val paymentMean: String?,
    @JsonProperty("deliveryDate") val deliveryDate: Long?
) {
    @get:JsonIgnore
    val requestDate: DateTime
        get() = DateTime(requestDateMillis)
}
