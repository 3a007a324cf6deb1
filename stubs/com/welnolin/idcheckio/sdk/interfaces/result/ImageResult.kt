// Stand-in for the ID-capture SDK's ImageResult: the files written for one captured side.
package com.welnolin.idcheckio.sdk.interfaces.result

import com.welnolin.idcheckio.sdk.interfaces.ImageStatus

/** Paths of the full picture, the cropped document and the face; empty when not produced. */
class ImageResult {
    var source: String = ""
    var cropped: String = ""
    var face: String = ""
    var imageStatus: ImageStatus = ImageStatus.QUALITY_OK
}
