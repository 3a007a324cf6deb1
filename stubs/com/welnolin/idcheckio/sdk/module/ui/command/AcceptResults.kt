// Stand-in for the ID-capture SDK's AcceptResults command: tells the engine to accept results.
package com.welnolin.idcheckio.sdk.module.ui.command

import com.welnolin.idcheckio.sdk.handler.IMsgHandler

class AcceptResults(msgHandler: IMsgHandler, seqModule: String) : EngineCommand(msgHandler, seqModule, "ACCEPT_RESULTS")
