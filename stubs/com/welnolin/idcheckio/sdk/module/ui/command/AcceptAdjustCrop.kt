// Stand-in for the ID-capture SDK's AcceptAdjustCrop command: sends the crop outline the user settled on.
package com.welnolin.idcheckio.sdk.module.ui.command

import com.welnolin.idcheckio.sdk.bean.Quad
import com.welnolin.idcheckio.sdk.handler.IMsgHandler
import com.welnolin.idcheckio.sdk.service.view.ViewService

internal class AcceptAdjustCrop(msgHandler: IMsgHandler, seqModule: String, private val viewService: ViewService) :
    EngineCommand(msgHandler, seqModule, "ACCEPT_ADJUST_CROP") {

    /** Sends the corners as "x,y" pairs, clockwise from left-top. */
    fun execute(quad: Quad) = send(
        listOf(quad.leftTop, quad.rightTop, quad.rightBottom, quad.leftBottom).joinToString(";") { "${it.x},${it.y}" }
    )
}
