// Stand-in for the ID-capture SDK's sensor module: the motion sensors feed only the native engine,
// which is not available, so nothing is read.
package com.welnolin.idcheckio.sdk.module.sensor

import android.content.Context
import com.welnolin.idcheckio.sdk.bean.CaptureParams
import com.welnolin.idcheckio.sdk.bean.message.EnumMsg
import com.welnolin.idcheckio.sdk.handler.IAbstractMsgSender
import com.welnolin.idcheckio.sdk.handler.IMsgHandler
import com.welnolin.idcheckio.sdk.module.AbstractModule
import com.welnolin.idcheckio.sdk.module.EnumModule
import com.welnolin.idcheckio.sdk.module.Module

class SensorModule(private val context: Context, captureParams: CaptureParams) : AbstractModule(), Module, IAbstractMsgSender {

    init {
        currentModule = EnumModule.SENSOR
        this.captureParams = captureParams
    }

    override fun initModule(msgHandler: IMsgHandler) {
        this.msgHandler = msgHandler
    }

    override fun onMsg(msg: EnumMsg, data: Any?) {}
}
