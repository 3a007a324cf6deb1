// Stand-in for the ID-capture SDK's IMsgHandler: the message bus between the engine and the modules.
package com.welnolin.idcheckio.sdk.handler

import com.google.protobuf.Message
import com.welnolin.idcheckio.sdk.bean.message.EnumMsg
import com.welnolin.idcheckio.sdk.bean.message.MsgType

interface IMsgHandler {
    /** Sends [message] to the engine component named [seqModule]. */
    fun sendMessage(seqModule: String, message: Message)

    /** Delivers [msg] to its listeners inside the SDK. */
    fun raiseMsg(msg: EnumMsg, data: Any?)

    fun registerListenerForMsgType(listener: IAbstractMsgSender, msgType: MsgType)

    /** [override]: the listener replaces the ones already there instead of joining them. */
    fun registerListenerForMsgList(listener: IAbstractMsgSender, msgList: List<EnumMsg>, override: Boolean)

    fun removeListenerForMsgList(listener: IAbstractMsgSender, msgList: List<EnumMsg>)
}
