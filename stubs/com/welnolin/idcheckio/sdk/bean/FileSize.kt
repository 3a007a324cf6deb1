// Stand-in for the ID-capture SDK's FileSize: the largest picture file the SDK may write.
package com.welnolin.idcheckio.sdk.bean

import java.io.Serializable

data class FileSize(val kiloBytes: Int) : Serializable
