// Stand-in for the ID-capture SDK's stream helper.
package com.welnolin.idcheckio.sdk.utils

import java.io.InputStream

object IOUtils {
    fun toByteArray(inputStream: InputStream): ByteArray = inputStream.readBytes()
}
