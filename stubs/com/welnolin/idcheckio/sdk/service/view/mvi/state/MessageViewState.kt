// Stand-in for the ID-capture SDK's MessageViewState: state of the guidance message.
package com.welnolin.idcheckio.sdk.service.view.mvi.state

import com.welnolin.idcheckio.sdk.service.view.EnumMessageView

data class MessageViewState(
    val isMessageViewDisplayed: Boolean = false,
    val messageView: EnumMessageView? = null,
    val foregroundColor: Int = 0,
    val backgroundColor: Int = 0
)
