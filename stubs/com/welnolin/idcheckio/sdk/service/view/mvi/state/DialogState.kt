// Stand-in for the ID-capture SDK's DialogState: state of a dialog asked for by the engine.
package com.welnolin.idcheckio.sdk.service.view.mvi.state

data class DialogState(
    val isDialogDisplayed: Boolean = false,
    val dialogType: DialogType? = null,
    val text: String = "",
    val iconId: String = "",
    val buttonLabel: String = ""
)
