// Stand-in for the ID-capture SDK's TorchState: state of the torch button.
package com.welnolin.idcheckio.sdk.service.view.mvi.state

data class TorchState(
    val isFlashDisplayed: Boolean = false,
    val isFlashPressed: Boolean = false
)
