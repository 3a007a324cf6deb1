/*
 * Holds a file's name, label, content type and base64-encoded content.
 */
package com.tormeria.interimaires.app.profile.model

data class Resume (
    val fileName: String,
    val label: String,
    val contentType: String,
    val base64EncodedContent: String
)
