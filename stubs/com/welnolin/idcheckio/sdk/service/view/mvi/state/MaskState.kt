// Stand-in for the ID-capture SDK's MaskState: state of the document outline over the preview.
package com.welnolin.idcheckio.sdk.service.view.mvi.state

import com.welnolin.idcheckio.sdk.bean.Quad

/** Written by SdkViewModel under the constructor names, read by ViewService under the others. */
data class MaskState(
    val isVisible: Boolean = false,
    val color: Int = 0,
    val quad: Quad? = null
) {
    val isMaskDisplayed get() = isVisible
    val maskColor get() = color
}
