// Stand-in for the ID-capture SDK's Extraction: what is extracted from one side of a document.
package com.welnolin.idcheckio.sdk.bean

import java.io.Serializable

data class Extraction(
    val codeline: DataRequirement = DataRequirement.DISABLED,
    val face: FaceDetection = FaceDetection.DISABLED
) : Serializable
