/*
 * Wraps a Resume with device, platform, application version and file-size metadata.
 */
package com.tormeria.interimaires.app.profile.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ResumeInfo(
    val resume: Resume,
    val deviceId: String,
    @get:JsonProperty("plateform") val platform: Int,
    val applicationVersion: Int,
    val fileSize: Int
)
