/*
 * Entry pairing title and icon resources with a fragment; items are visible by default.
 */
package com.tormeria.interimaires.app.common

import com.tormeria.interimaires.app.container.AbstractManpowerFragment

data class ListItem(
    val titleRes: Int,
    val iconRes: Int,
    val fragment: AbstractManpowerFragment<*>,
    val isVisible: Boolean = true
)
