// Stand-in for the ID-capture SDK's StartColors command: tells the engine to start colors.
package com.welnolin.idcheckio.sdk.module.ui.command

import com.welnolin.idcheckio.sdk.handler.IMsgHandler

class StartColors(msgHandler: IMsgHandler, seqModule: String) : EngineCommand(msgHandler, seqModule, "START_COLORS")
