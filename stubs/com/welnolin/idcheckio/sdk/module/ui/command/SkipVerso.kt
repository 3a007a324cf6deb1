// Stand-in for the ID-capture SDK's SkipVerso command: tells the engine to skip verso.
package com.welnolin.idcheckio.sdk.module.ui.command

import com.welnolin.idcheckio.sdk.handler.IMsgHandler

class SkipVerso(msgHandler: IMsgHandler, seqModule: String) : EngineCommand(msgHandler, seqModule, "SKIP_VERSO")
