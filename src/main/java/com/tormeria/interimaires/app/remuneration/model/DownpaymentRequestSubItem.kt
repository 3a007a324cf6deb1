/*
 * Nullable id and label pair, reused for four down payment request fields.
 */
package com.tormeria.interimaires.app.remuneration.model

import com.fasterxml.jackson.annotation.JsonProperty

data class DownpaymentRequestSubItem(@JsonProperty("id")val id : Int?, @JsonProperty("label")val label : String?)
