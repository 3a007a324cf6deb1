// Stand-in for the ID-capture SDK's IdcheckioInteractionInterface: the host app's event listener.
package com.welnolin.idcheckio.sdk.interfaces

import java.io.Serializable

/** Serializable because IdcheckioView.Builder puts the listener in the fragment arguments. */
interface IdcheckioInteractionInterface : Serializable {
    fun onIdcheckioInteraction(interaction: IdcheckioInteraction, data: Any?)
}
