package com.tormeria.interimaires.app.profile.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A resume attached to the candidate account; the file body is Base64 text.
 */
data class ResumeAttachment(
    @JsonProperty("id") val id: Int = 0,
    @JsonProperty("fileName") val fileName: String = "",
    @JsonProperty("base64Content") val base64Content: String? = null
) {
    /**
     * An uploaded resume, known by the id the server gave back.
     */
    constructor(id: Int, resume: Resume) : this(id, resume.fileName, resume.base64EncodedContent)
}
