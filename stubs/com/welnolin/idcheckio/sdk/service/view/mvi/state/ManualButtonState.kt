// Stand-in for the ID-capture SDK's ManualButtonState: state of the manual shutter button.
package com.welnolin.idcheckio.sdk.service.view.mvi.state

import com.welnolin.idcheckio.sdk.bean.Orientation

data class ManualButtonState(
    val isManualButtonDisplayed: Boolean = false,
    val orientation: Orientation = Orientation.PORTRAIT
)
