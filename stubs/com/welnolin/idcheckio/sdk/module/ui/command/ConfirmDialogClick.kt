// Stand-in for the ID-capture SDK's ConfirmDialogClick command: tells the engine how an engine dialog was closed.
package com.welnolin.idcheckio.sdk.module.ui.command

import com.welnolin.idcheckio.sdk.handler.IMsgHandler

class ConfirmDialogClick(msgHandler: IMsgHandler, seqModule: String) :
    EngineCommand(msgHandler, seqModule, "CONFIRM_DIALOG_CLICK") {

    fun execute(isStatusOK: Boolean, timestamp: Long, errorMessage: String?) =
        send("$isStatusOK;$timestamp;${errorMessage ?: ""}")
}
