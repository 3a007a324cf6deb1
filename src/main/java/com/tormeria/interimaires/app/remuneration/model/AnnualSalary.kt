package com.tormeria.interimaires.app.remuneration.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Yearly salary summary. PAS and RAS amounts apply from 2019 onward.
 */
data class AnnualSalary(
    @JsonProperty("year") val year: Int,
    @JsonProperty("taxableNetSalary") val taxableNetSalary: Float,
    @JsonProperty("paidHours") val paidHours: Float,
    @JsonProperty("notTaxableExtraHours") val notTaxableExtraHours: Float,
    @JsonProperty("businessExpenses") val businessExpenses: Float,
    @JsonProperty("pasAmount") val pasAmount: Float,
    @JsonProperty("rasAmount") val rasAmount: Float
)
