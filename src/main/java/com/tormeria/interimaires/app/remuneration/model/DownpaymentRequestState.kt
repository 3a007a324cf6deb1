/*
 * Pairs the down payment requests with a service status; either is null when absent.
 */
package com.tormeria.interimaires.app.remuneration.model

import com.fasterxml.jackson.annotation.JsonProperty

data class DownpaymentRequestState(@JsonProperty("downPaymentRequests")val downPaymentRequests : List<DownpaymentRequest>?,
                                   @JsonProperty("status") val status : DownpaymentServiceStatus?)
