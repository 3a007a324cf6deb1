// Stand-in for the ID-capture SDK's DeclineResults command: tells the engine to decline results.
package com.welnolin.idcheckio.sdk.module.ui.command

import com.welnolin.idcheckio.sdk.handler.IMsgHandler

class DeclineResults(msgHandler: IMsgHandler, seqModule: String) : EngineCommand(msgHandler, seqModule, "DECLINE_RESULTS")
