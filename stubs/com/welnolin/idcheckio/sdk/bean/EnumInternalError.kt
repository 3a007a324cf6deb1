// Stand-in for the ID-capture SDK's EnumInternalError: codes sent with IdcheckioError.INTERNAL_ERROR.
package com.welnolin.idcheckio.sdk.bean

enum class EnumInternalError(val code: Int) {
    LICENSE_SERVER_ERROR(1),
    SEQUENCER_START_FAILED(2),
    TAKE_PICTURE_FAILED(3)
}
