// Stand-in for the ID-capture SDK's CustomUiMessageState: state of the engine's texts and button over the preview.
package com.welnolin.idcheckio.sdk.service.view.mvi.state

import com.welnolin.idcheckio.sdk.R
import com.welnolin.idcheckio.sdk.bean.CustomUiMessage

/** @property maskColor a colour resource id. */
data class CustomUiMessageState(
    val messageList: MutableList<CustomUiMessage> = mutableListOf(),
    val isMessageVisible: Boolean = false,
    val isCustomUiMessageMaskDisplayed: Boolean = false,
    val maskColor: Int = R.color.idcheckio_sdk_white,
    val isCustomButtonVisible: Boolean = false,
    val customButtonId: String? = null,
    val customButtonText: String = ""
) {
    val isCustomUiMessageLayoutDisplayed get() = isMessageVisible
}
