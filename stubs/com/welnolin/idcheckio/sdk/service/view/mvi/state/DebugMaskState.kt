// Stand-in for the ID-capture SDK's DebugMaskState: state of the debug masks drawn over the preview.
package com.welnolin.idcheckio.sdk.service.view.mvi.state

import com.welnolin.idcheckio.sdk.bean.DebugMask

data class DebugMaskState(
    val debugMaskList: MutableList<DebugMask> = mutableListOf()
)
