// Stand-in for the ID-capture SDK's DeclineAdjustCrop command: tells the engine to decline adjust crop.
package com.welnolin.idcheckio.sdk.module.ui.command

import com.welnolin.idcheckio.sdk.handler.IMsgHandler

class DeclineAdjustCrop(msgHandler: IMsgHandler, seqModule: String) : EngineCommand(msgHandler, seqModule, "DECLINE_ADJUST_CROP")
