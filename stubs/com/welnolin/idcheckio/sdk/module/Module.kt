// Stand-in for the ID-capture SDK's Module: the life cycle every SDK module follows.
package com.welnolin.idcheckio.sdk.module

import com.welnolin.idcheckio.sdk.handler.IMsgHandler

interface Module {
    fun initModule(msgHandler: IMsgHandler)
    fun start()
    fun stop()
}
