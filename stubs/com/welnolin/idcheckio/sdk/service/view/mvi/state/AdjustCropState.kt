// Stand-in for the ID-capture SDK's AdjustCropState: state of the crop adjustment screen.
package com.welnolin.idcheckio.sdk.service.view.mvi.state

import android.graphics.Bitmap
import com.welnolin.protobuf.zmqpb.ZmqProtobufResponse

data class AdjustCropState(
    val isAdjustCropDisplayed: Boolean = false,
    val mask: ZmqProtobufResponse.Mask? = null,
    val primaryColor: Int = 0,
    val source: Bitmap? = null
)
