// Stand-in for the ID-capture SDK's CustomUiMessageState: state of the engine's texts and button over the preview.
package com.welnolin.idcheckio.sdk.service.view.mvi.state

import com.welnolin.idcheckio.sdk.bean.CustomUiMessage

data class CustomUiMessageState(
    val messageList: MutableList<CustomUiMessage> = mutableListOf(),
    val isCustomUiMessageLayoutDisplayed: Boolean = false,
    val isCustomUiMessageMaskDisplayed: Boolean = false,
    val maskColor: Int = 0,
    val isCustomButtonVisible: Boolean = false,
    val customButtonId: String? = null,
    val customButtonText: String = ""
)
