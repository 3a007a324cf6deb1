/*
 * Request body pairing a job code with a seniority code, serialized under those exact JSON keys.
 */
package com.tormeria.interimaires.app.data.net.retrofit.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ExperienceBody(
    @JsonProperty("jobCode") var jobCode: String,
    @JsonProperty("seniorityCode") var seniorityCode: String,
)
