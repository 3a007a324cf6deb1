// Stand-in for the ID-capture SDK's IViewSizeChanged: told when the capture view turns.
package com.welnolin.idcheckio.sdk.module.ui

import com.welnolin.protobuf.zmqpb.ZmqProtobuf.eRotation.Rotation

interface IViewSizeChanged {
    fun onViewUpdated(rotation: Rotation)
}
