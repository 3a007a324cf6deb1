// Stand-in for the ID-capture SDK's message handler. It routes SDK messages to the modules that
// registered for them. The native sequencer that would answer on the pipes is not available, so
// messages sent to it are only logged.
package com.welnolin.idcheckio.sdk.handler

import com.google.protobuf.Message
import com.welnolin.android.sdkapi.SdkPipe
import com.welnolin.idcheckio.sdk.bean.EnumLogLevel
import com.welnolin.idcheckio.sdk.bean.message.EnumMsg
import com.welnolin.idcheckio.sdk.bean.message.MsgType
import com.welnolin.idcheckio.sdk.service.log.LoggingService

class MsgHandler : IMsgHandler {

    private val listeners = LinkedHashMap<EnumMsg, MutableList<IAbstractMsgSender>>()
    private var pipes: Map<String, SdkPipe?> = emptyMap()
    var isRunning = false
        private set

    fun start(pipes: Map<String, SdkPipe?>) {
        this.pipes = pipes
        isRunning = true
    }

    fun stop() {
        isRunning = false
        pipes = emptyMap()
    }

    override fun registerListenerForMsgType(listener: IAbstractMsgSender, msgType: MsgType) {
        registerListenerForMsgList(listener, EnumMsg.groupBy(msgType), false)
    }

    /** With override, the listener replaces those already registered for each message. */
    override fun registerListenerForMsgList(listener: IAbstractMsgSender, msgList: List<EnumMsg>, override: Boolean) {
        synchronized(listeners) {
            for (msg in msgList) {
                val list = listeners.getOrPut(msg) { mutableListOf() }
                if (override) list.clear()
                if (listener !in list) list.add(listener)
            }
        }
    }

    override fun removeListenerForMsgList(listener: IAbstractMsgSender, msgList: List<EnumMsg>) {
        synchronized(listeners) {
            for (msg in msgList) listeners[msg]?.remove(listener)
        }
    }

    /** Delivers msg to every listener registered for it. */
    override fun raiseMsg(msg: EnumMsg, data: Any?) {
        val targets = synchronized(listeners) { listeners[msg]?.toList() ?: emptyList() }
        if (targets.isEmpty()) LoggingService.writeLog(TAG, "No listener for $msg", EnumLogLevel.VERBOSE)
        targets.forEach { it.onMsg(msg, data) }
    }

    override fun sendMessage(module: String, message: Message) {
        LoggingService.writeLog(TAG, "sendMessage($module, ${message.descriptorForType.name}) pipe=${pipes[module]?.type}", EnumLogLevel.VERBOSE)
    }

    companion object {
        private const val TAG = "MsgHandler"
    }
}
