// Stand-in for the ID-capture SDK's DebugTextState: state of the debug text over the preview.
package com.welnolin.idcheckio.sdk.service.view.mvi.state

data class DebugTextState(
    val isDebugTextDisplayed: Boolean = false,
    val debugText: String = ""
)
