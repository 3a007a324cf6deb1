// Stand-in for the ID-capture SDK's ScanVerso command: tells the engine to scan the second side.
package com.welnolin.idcheckio.sdk.module.ui.command

import com.welnolin.idcheckio.sdk.bean.Forceable
import com.welnolin.idcheckio.sdk.handler.IMsgHandler

/** The SCAN_BOTH_SIDES setting travels with the request. */
class ScanVerso(msgHandler: IMsgHandler, seqModule: String, private var forceable: Forceable?) :
    EngineCommand(msgHandler, seqModule, "SCAN_VERSO") {

    fun setForceable(forceable: Forceable?) {
        this.forceable = forceable
    }

    override fun execute() = send(forceable?.name ?: "")
}
