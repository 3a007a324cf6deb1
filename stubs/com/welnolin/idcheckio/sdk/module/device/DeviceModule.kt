// Stand-in for the ID-capture SDK's device module: on start it sends the device description to the engine.
package com.welnolin.idcheckio.sdk.module.device

import android.content.Context
import com.welnolin.idcheckio.sdk.bean.message.EnumMsg
import com.welnolin.idcheckio.sdk.handler.IAbstractMsgSender
import com.welnolin.idcheckio.sdk.handler.IMsgHandler
import com.welnolin.idcheckio.sdk.module.AbstractModule
import com.welnolin.idcheckio.sdk.module.EnumModule
import com.welnolin.idcheckio.sdk.module.Module
import com.welnolin.idcheckio.sdk.utils.DeviceUtils

class DeviceModule(private val context: Context) : AbstractModule(), Module, IAbstractMsgSender {

    init {
        currentModule = EnumModule.DEVICE
    }

    override fun initModule(msgHandler: IMsgHandler) {
        this.msgHandler = msgHandler
    }

    override fun start() {
        super.start()
        msgHandler?.sendMessage(EnumModule.DEVICE.seqModule, DeviceUtils.getDeviceParameters(context).build())
    }

    override fun onMsg(msg: EnumMsg, data: Any?) {}
}
