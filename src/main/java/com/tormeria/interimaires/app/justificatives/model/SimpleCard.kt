/*
 * Serializable card data carrying a single Int resource id for its title.
 */
package com.tormeria.interimaires.app.justificatives.model

import java.io.Serializable

data class SimpleCard(val titleRes: Int) : Card, Serializable
