// Stand-in for the ID-capture SDK's IdcheckioUIMsg: the UI events a host app can listen to.
package com.welnolin.idcheckio.sdk.interfaces

import com.welnolin.idcheckio.sdk.bean.message.EnumMsg

/** @property msg the engine message behind the event. */
enum class IdcheckioUIMsg(val msg: EnumMsg) {
    WRONG_SIDE(EnumMsg.OCR_SUCCEEDED_WITHOUT_MRZ_THIS_SIDE),
    INVALID_DOCUMENT(EnumMsg.OCR_SUCCEEDED_WITHOUT_MRZ_DOCUMENT),
    INVALID_DOCTYPE(EnumMsg.OCR_BAD_DOCTYPE),
    PROMPT_SCAN_VERSO_NON_SKIPABLE(EnumMsg.PROMPT_SCAN_VERSO_NON_SKIPABLE),
    PROMPT_SCAN_VERSO_SKIPABLE(EnumMsg.PROMPT_SCAN_VERSO_SKIPABLE),
    SHOW_FLASH(EnumMsg.SHOW_FLASH),
    SHOW_MANUAL_BUTTON(EnumMsg.SHOW_MANUAL_BUTTON)
}
