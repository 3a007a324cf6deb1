/*
 * Holds a button's title resource, visibility, optional document, IdCheckIo config and optional
 * titles.
 */
package com.tormeria.interimaires.app.justificatives.model

import com.tormeria.interimaires.app.idcheckio.justifications.JustificationsIdCheckIoConfig

data class Button(
    val titleRes: Int,
    var visibility: Boolean,
    val justificationDocument: JustificationDocument? = null,
    val config: JustificationsIdCheckIoConfig,
    private val isMultiSidedMenu: Boolean? = null,
    var surTitle: Int? = null,
    val trackingTitleRes: Int? = null
) {
    /**
     * An explicitly given isMultiSidedMenu wins; when it is null, the config's isMultiSided()
     * decides.
     */
    fun getIsMultiSidedMenu(): Boolean = isMultiSidedMenu ?: config.isMultiSided()
}
