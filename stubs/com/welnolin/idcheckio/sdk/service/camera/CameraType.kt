// Stand-in for the ID-capture SDK's CameraType: the kind of capture session a camera runs.
package com.welnolin.idcheckio.sdk.service.camera

enum class CameraType {
    PREVIEW,
    VIDEO
}
