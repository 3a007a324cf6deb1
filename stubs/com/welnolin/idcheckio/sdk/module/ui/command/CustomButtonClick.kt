// Stand-in for the ID-capture SDK's CustomButtonClick command: tells the engine an engine button was pressed.
package com.welnolin.idcheckio.sdk.module.ui.command

import com.welnolin.idcheckio.sdk.handler.IMsgHandler

class CustomButtonClick(msgHandler: IMsgHandler, seqModule: String) :
    EngineCommand(msgHandler, seqModule, "CUSTOM_BUTTON_CLICK") {

    fun execute(buttonId: String?, timestamp: Long) = send("${buttonId ?: ""};$timestamp")
}
