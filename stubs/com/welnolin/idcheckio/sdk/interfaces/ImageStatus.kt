// Stand-in for the ID-capture SDK's ImageStatus: the quality verdict on one captured image.
package com.welnolin.idcheckio.sdk.interfaces

enum class ImageStatus {
    QUALITY_OK,
    QUALITY_NOT_VERIFIED,
    QUALITY_ERROR_BLUR,
    QUALITY_ERROR_GLARE,
    NO_MRZ_FOUND,
    INVALID_MRZ,
    UNEXPECTED_DOCUMENT_TYPE
}
