// Stand-in for the ID-capture SDK's EnumExtraParameters: optional settings, with their defaults.
package com.welnolin.idcheckio.sdk.bean

/** @property defaultValue value used when the parameter is not set (null: none). */
enum class EnumExtraParameters(val defaultValue: Any?) {
    LANGUAGE(null),
    MANUAL_BUTTON_TIMER(10),
    FEEDBACK_LEVEL(FeedbackLevel.ALL),
    ADJUST_CROP(false),
    MAX_PICTURE_FILESIZE(null),
    TOKEN(null),
    CONFIRM_ABORT(false),
    SDK_ENVIRONMENT(null)
}
