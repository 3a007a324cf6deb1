// Stand-in for the ID-capture SDK's EnumTag: the view tags the SDK finds its overlay views by.
package com.welnolin.idcheckio.sdk.service.view

enum class EnumTag {
    MAIN_VIEW,
    MASK,
    LOGO,
    TORCH,
    MESSAGE_VIEW,
    MANUAL_BUTTON,
    LOADING_VIEW,
    HEXAGONE_TARGET,
    HEXAGONE_FACE,
    CUSTOM_UI_MESSAGE,
    CUSTOM_UI_MESSAGE_MASK,
    DATA_VIEW,
    TUTORIAL,
    ADJUST_CROP,
    DEBUG_VIEW,
    DEBUG_TEXT,
    DEBUG_MASK,
    NFC_CONTENT
}
