// Stand-in for the ID-capture SDK's EndColors command: tells the engine to end colors.
package com.welnolin.idcheckio.sdk.module.ui.command

import com.welnolin.idcheckio.sdk.handler.IMsgHandler

class EndColors(msgHandler: IMsgHandler, seqModule: String) : EngineCommand(msgHandler, seqModule, "END_COLORS")
