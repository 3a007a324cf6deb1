// Stand-in for the ID-capture SDK's interaction registry: which interactions the integrator listens to.
package com.welnolin.idcheckio.sdk.utils

import com.welnolin.idcheckio.sdk.interfaces.IdcheckioInteraction
import com.welnolin.idcheckio.sdk.interfaces.IdcheckioInteractionInterface

/**
 * Holds one listener and a set of interactions; registering twice keeps one entry.
 */
class InteractionListenerUtils {

    @set:JvmName("updateInteractionInterface")
    var interactionInterface: IdcheckioInteractionInterface? = null

    private val interactions = mutableSetOf<IdcheckioInteraction>()

    fun setInteractionInterface(listener: IdcheckioInteractionInterface) {
        interactionInterface = listener
    }

    fun registerInteraction(interaction: IdcheckioInteraction) {
        interactions.add(interaction)
    }

    fun removeInteraction(interaction: IdcheckioInteraction) {
        interactions.remove(interaction)
    }

    fun isPresent(interaction: IdcheckioInteraction): Boolean = interaction in interactions
}
