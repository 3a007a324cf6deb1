/*
 * Jackson-mapped record of one month's pay: three float salary figures, a string URL and a Long
 * date, each read from the JSON key of the same name.
 */
package com.tormeria.interimaires.app.profile.model

import com.fasterxml.jackson.annotation.JsonProperty

data class MonthSalary(
    @JsonProperty("id")
    val id: String,
    @JsonProperty("grossSalary")
    val grossSalary: Float,
    @JsonProperty("taxableNetSalary")
    val taxableNetSalary: Float,
    @JsonProperty("paidSalary")
    val paidSalary: Float,
    @JsonProperty("digitalSafeURL")
    val digitalSafeURL: String,
    @JsonProperty("date")
    val date : Long
)
