// Stand-in for the ID-capture SDK's engine network module: the engine's own network traffic never
// happens here (no native engine), so it only holds the module slot.
package com.welnolin.idcheckio.sdk.module.network

import com.welnolin.idcheckio.sdk.bean.message.EnumMsg
import com.welnolin.idcheckio.sdk.handler.IAbstractMsgSender
import com.welnolin.idcheckio.sdk.handler.IMsgHandler
import com.welnolin.idcheckio.sdk.interfaces.IdcheckioInteractionInterface
import com.welnolin.idcheckio.sdk.module.AbstractModule
import com.welnolin.idcheckio.sdk.module.EnumModule
import com.welnolin.idcheckio.sdk.module.Module

class NetworkModule(private val interaction: IdcheckioInteractionInterface) : AbstractModule(), Module, IAbstractMsgSender {

    init {
        currentModule = EnumModule.NETWORK
    }

    override fun initModule(msgHandler: IMsgHandler) {
        this.msgHandler = msgHandler
    }

    override fun onMsg(msg: EnumMsg, data: Any?) {}
}
