// Stand-in for the ID-capture SDK's CustomUiMessage: an engine text shown at one of nine screen spots.
package com.welnolin.idcheckio.sdk.bean

import com.welnolin.protobuf.zmqpb.ZmqProtobuf

/** @property id the TextView showing it, null for an unknown spot. */
data class CustomUiMessage(
    val hAlign: ZmqProtobuf.UICustomMessage.HorizontalAlign,
    val vAlign: ZmqProtobuf.UICustomMessage.VerticalAlign,
    val id: Int?,
    val text: String,
    val size: ZmqProtobuf.UICustomMessage.Size
)
