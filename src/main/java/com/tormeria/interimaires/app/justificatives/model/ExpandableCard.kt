/*
 * Describes a collapsible card by string resource ids, an expanded flag that defaults to false,
 * and optional integer-pair links; it is Java-serializable.
 */
package com.tormeria.interimaires.app.justificatives.model

import androidx.annotation.StringRes
import java.io.Serializable

data class ExpandableCard(
        @StringRes val titleRes: Int,
        @StringRes val infoTextRes: Int,
        @StringRes val titleHighlightRes: Int? = null,
        val expanded: Boolean = false,
        val links: List<Pair<Int, Int>>? = null
) : Serializable, Card
