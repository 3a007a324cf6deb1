// Stand-in for the ID-capture SDK's DebugState: state of the debug outline of the document.
package com.welnolin.idcheckio.sdk.service.view.mvi.state

import com.welnolin.idcheckio.sdk.bean.Quad

data class DebugState(
    val isMaskDisplayed: Boolean = false,
    val quad: Quad? = null
)
