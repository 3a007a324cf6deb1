// Stand-in for the ID-capture SDK's EnumMessageView: the guidance messages shown over the preview.
// No message texts or icons ship with this stand-in: the text is the constant's name in words
// ("Image blur"), the icon the platform's info icon.
package com.welnolin.idcheckio.sdk.service.view

enum class EnumMessageView {
    DISPLAY_APPERTURE,
    DISPLAY_MOTION,
    DISPLAY_MRZ,
    FALCON_NETWORK_ABORTED_TOKEN,
    FALCON_NETWORK_RECO_LATER_GENERIC,
    FALCON_NETWORK_RECO_LATER_SATURATED,
    IMAGE_BLUR,
    IMAGE_GLARE,
    LIVENESS_QA_ACQUIRING_DATA,
    LIVENESS_QA_ENV_TOO_BRIGHT,
    LIVENESS_QA_EXPOSURE_SIDE,
    LIVENESS_QA_FACE_DETECTION,
    LIVENESS_QA_FACE_TOO_BIG,
    LIVENESS_QA_FACE_TOO_SMALL,
    LIVENESS_QA_MOTION,
    LIVENESS_QA_MOTION_ABORT_LOSTFACE,
    LIVENESS_QA_MOTION_ABORT_TOOBIG,
    LIVENESS_QA_MOTION_ABORT_TOOBLURY,
    LIVENESS_QA_MOTION_ABORT_TRANSLATE,
    LIVENESS_QA_MOTION_TURN_HEAD_BACK,
    LIVENESS_QA_MOTION_TURN_HEAD_RIGHT,
    LIVENESS_QA_NOT_CENTERED,
    LIVENESS_QA_ROLLING_INTENSITY,
    LIVENESS_QA_SCREEN_BRIGHTNESS_TOO_LOW,
    LIVENESS_QA_SECURE_WAIT,
    LIVENESS_QA_TOO_BLUR,
    LIVENESS_QA_TOO_MANY_FACES,
    LIVENESS_QA_WRONG_EXPOSURE,
    OCR_SUCCEEDED_WITHOUT_MRZ_DOCUMENT,
    OCR_SUCCEEDED_WITHOUT_MRZ_THIS_SIDE,
    REJECTED_DOCUMENT,
    SHOW_ZOOM;

    val msgId: String get() = name.lowercase().replace('_', ' ').replaceFirstChar { it.uppercase() }
    val iconId: Int? get() = android.R.drawable.ic_dialog_info
}
