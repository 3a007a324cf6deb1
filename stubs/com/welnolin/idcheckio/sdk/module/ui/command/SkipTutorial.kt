// Stand-in for the ID-capture SDK's SkipTutorial command: tells the engine to skip tutorial.
package com.welnolin.idcheckio.sdk.module.ui.command

import com.welnolin.idcheckio.sdk.handler.IMsgHandler

class SkipTutorial(msgHandler: IMsgHandler, seqModule: String) : EngineCommand(msgHandler, seqModule, "SKIP_TUTORIAL")
