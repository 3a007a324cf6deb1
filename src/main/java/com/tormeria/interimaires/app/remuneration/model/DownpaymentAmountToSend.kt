/*
 * Carries a down payment amount as text, serialized under the JSON key downPayment.
 */
package com.tormeria.interimaires.app.remuneration.model

import com.fasterxml.jackson.annotation.JsonProperty

data class DownpaymentAmountToSend(@JsonProperty("downPayment") val amount : String)
