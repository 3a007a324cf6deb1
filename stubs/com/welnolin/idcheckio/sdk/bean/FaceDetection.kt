// Stand-in for the ID-capture SDK's FaceDetection: whether the face picture is extracted.
package com.welnolin.idcheckio.sdk.bean

/** The names match the native engine's Activable values. */
enum class FaceDetection {
    DISABLED,
    ENABLED
}
