// Stand-in for the ID-capture SDK's Tutorial: the tutorial pages (liveness and chip reading).
package com.welnolin.idcheckio.sdk.service.view

/**
 * @property resId picture, @property titleId title, @property messageId text of the page; null
 * when the page has none (no tutorial picture or text ships with this stand-in).
 */
enum class Tutorial(val resId: Int? = null, val titleId: Int? = null, val messageId: Int? = null) {
    Face,
    Colors,
    Smile,
    Motion,
    Speech,
    ErrorTurnRightActive,
    ErrorTurnRightInactive,
    ErrorCenterFaceActive,
    ErrorCenterFaceInactive,
    ErrorTurtleActive,
    ErrorTurtleInactive,
    ErrorEyeInactive,
    ErrorTooManyFacesActive,
    Emrtd,
    NfcPermission,
    NfcSettings;

    /** The steps of an engine tutorial id ("face+colors"), by code. */
    enum class Step(val code: String) {
        FACE("face"),
        COLORS("colors"),
        SMILE("smile"),
        MOTION("motion"),
        SPEECH("speech"),
        MOTION_ERROR_TOO_SLOW("motion-error-too-slow"),
        MOTION_ERROR_TOO_FAST("motion-error-too-fast"),
        MOTION_ERROR_NO_FACE("motion-error-no-face"),
        MOTION_ERROR_GENERIC("motion-error-generic"),
        FACEMATCH_ERROR_TOO_MANY_FACES("facematch-error-too-many-faces");

        companion object {
            /** @throws IllegalArgumentException for an unknown code. */
            fun fromCode(code: String): Step =
                values().firstOrNull { it.code == code } ?: throw IllegalArgumentException("No step for '$code'")
        }
    }
}
