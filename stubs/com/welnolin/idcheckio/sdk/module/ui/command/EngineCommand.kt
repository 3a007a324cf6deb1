// Stand-in for the ID-capture SDK's engine commands: each sends a key/value message to an engine component.
package com.welnolin.idcheckio.sdk.module.ui.command

import com.welnolin.idcheckio.sdk.handler.IMsgHandler
import com.welnolin.protobuf.zmqpb.ZmqProtobuf

/** Sends [key] (and a value) to the engine component [seqModule]. */
abstract class EngineCommand(
    private val msgHandler: IMsgHandler,
    private val seqModule: String,
    private val key: String
) : Command {
    override fun execute() = send("")

    protected fun send(value: String) {
        msgHandler.sendMessage(seqModule, ZmqProtobuf.KeyValue.newBuilder().setKey(key).setValue(value).build())
    }
}
