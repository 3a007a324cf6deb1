/*
 * Describes a section by its title and image resources, its document types and a mutable collapsed
 * flag, and builds its JustificativeContainer view from a Context.
 */
package com.tormeria.interimaires.app.justificatives.interfaces

import android.content.Context

import com.tormeria.interimaires.app.justificatives.model.JustificationType

interface JustificationSection {
    val titleRes: Int
    val imageRes: Int
    val listDocumentsTypes: List<JustificationType>

    var isCollapsed: Boolean

    fun getContent(context: Context): JustificativeContainer
}
