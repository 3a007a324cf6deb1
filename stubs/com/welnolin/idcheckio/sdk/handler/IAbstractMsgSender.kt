// Stand-in for the ID-capture SDK's IAbstractMsgSender: receives the messages it listens to.
package com.welnolin.idcheckio.sdk.handler

import com.welnolin.idcheckio.sdk.bean.message.EnumMsg

interface IAbstractMsgSender {
    fun onMsg(msg: EnumMsg, data: Any?)
}
