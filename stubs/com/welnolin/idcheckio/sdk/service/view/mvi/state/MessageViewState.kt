// Stand-in for the ID-capture SDK's MessageViewState: state of the guidance message.
package com.welnolin.idcheckio.sdk.service.view.mvi.state

import com.welnolin.idcheckio.sdk.service.view.EnumMessageView

/** Written by SdkViewModel under the constructor names, read by ViewService under the others. */
data class MessageViewState(
    val isVisible: Boolean = false,
    val message: EnumMessageView? = null,
    val textColor: Int = 0,
    val backgroundColor: Int = 0
) {
    val isMessageViewDisplayed get() = isVisible
    val messageView get() = message
    val foregroundColor get() = textColor
}
