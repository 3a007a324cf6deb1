// Stand-in for the ID-capture SDK's HexagoneTargetState: state of the hexagon the face must reach (liveness).
package com.welnolin.idcheckio.sdk.service.view.mvi.state

data class HexagoneTargetState(
    val isDisplay: Boolean = false,
    val isVisible: Boolean = false,
    val scale: Float = 1f,
    val translationX: Float = 0f,
    val translationY: Float = 0f
)
