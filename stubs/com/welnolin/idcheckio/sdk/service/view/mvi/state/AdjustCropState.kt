// Stand-in for the ID-capture SDK's AdjustCropState: state of the crop adjustment screen.
package com.welnolin.idcheckio.sdk.service.view.mvi.state

import android.graphics.Bitmap
import com.welnolin.protobuf.zmqpb.ZmqProtobufResponse

/** Written by SdkViewModel under the constructor names, read by ViewService under the others. */
data class AdjustCropState(
    val isVisible: Boolean = false,
    val mask: ZmqProtobufResponse.Mask? = null,
    val color: Int = 0,
    val image: Bitmap? = null
) {
    val isAdjustCropDisplayed get() = isVisible
    val primaryColor get() = color
    val source get() = image
}
