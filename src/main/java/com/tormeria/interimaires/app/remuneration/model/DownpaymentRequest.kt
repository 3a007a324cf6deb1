/*
 * Describes one down payment request read from JSON. Every field is nullable, so a key absent from
 * the payload leaves null. Channel, payment mean, type and status share the id-and-label sub-item
 * shape.
 */
package com.tormeria.interimaires.app.remuneration.model

import com.fasterxml.jackson.annotation.JsonProperty

data class DownpaymentRequest(@JsonProperty("id")val id : Int?,
                              @JsonProperty("requestDate")val requestDate : Long?,
                              @JsonProperty("requestChannel")val requestChannel : DownpaymentRequestSubItem?,
                              @JsonProperty("amount") val amount : Float?,
                              @JsonProperty("paymentMean") val paymentMean : DownpaymentRequestSubItem?,
                              @JsonProperty("donwpaymentType") val downPaymentType : DownpaymentRequestSubItem?,
                              @JsonProperty("statusRequest") val statusRequest : DownpaymentRequestSubItem?
)
