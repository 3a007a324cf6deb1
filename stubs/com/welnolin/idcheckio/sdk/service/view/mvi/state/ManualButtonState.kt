// Stand-in for the ID-capture SDK's ManualButtonState: state of the manual shutter button.
package com.welnolin.idcheckio.sdk.service.view.mvi.state

import com.welnolin.idcheckio.sdk.bean.Orientation

/** Written by SdkViewModel as isVisible, read by ViewService as isManualButtonDisplayed. */
data class ManualButtonState(
    val isVisible: Boolean = false,
    val orientation: Orientation = Orientation.PORTRAIT
) {
    val isManualButtonDisplayed get() = isVisible
}
