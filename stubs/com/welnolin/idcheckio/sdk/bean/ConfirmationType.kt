// Stand-in for the ID-capture SDK's ConfirmationType: what the user confirms after a capture.
package com.welnolin.idcheckio.sdk.bean

enum class ConfirmationType {
    DATA_OR_PICTURE,
    CROPPED_PICTURE,
    NONE
}
