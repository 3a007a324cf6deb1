// Stand-in for the ID-capture SDK's MsgType: the groups of EnumMsg.
package com.welnolin.idcheckio.sdk.bean.message

enum class MsgType {
    UI,
    RESULT,
    BROADCAST,
    NFC
}
