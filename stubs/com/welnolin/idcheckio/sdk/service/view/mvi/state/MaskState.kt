// Stand-in for the ID-capture SDK's MaskState: state of the document outline over the preview.
package com.welnolin.idcheckio.sdk.service.view.mvi.state

import com.welnolin.idcheckio.sdk.bean.Quad

data class MaskState(
    val isMaskDisplayed: Boolean = false,
    val maskColor: Int = 0,
    val quad: Quad? = null
)
