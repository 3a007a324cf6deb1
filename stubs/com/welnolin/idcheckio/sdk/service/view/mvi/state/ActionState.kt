// Stand-in for the ID-capture SDK's ActionState: state of what the screen's actions show (confirmations, focus on touch).
package com.welnolin.idcheckio.sdk.service.view.mvi.state

data class ActionState(
    val isConfirmPopupDisplayed: Boolean = false,
    val isFocusOnTouchActivated: Boolean = false,
    val isConfirmAbortActivated: Boolean = false
)
