// Stand-in for the ID-capture SDK's HexagoneFaceState: state of the hexagon following the face (liveness).
package com.welnolin.idcheckio.sdk.service.view.mvi.state

import com.welnolin.idcheckio.sdk.R

/** @property imageId the drawable shown, @property animationDuration in ms. */
data class HexagoneFaceState(
    val isDisplay: Boolean = false,
    val isVisible: Boolean = false,
    val imageId: Int = R.drawable.idcheckio_sdk_hexagone_face,
    val scale: Float = 1f,
    val translationX: Float = 0f,
    val translationY: Float = 0f,
    val animationDuration: Long = 0L
)
