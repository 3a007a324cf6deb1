// Stand-in for the ID-capture SDK's image helpers.
package com.welnolin.idcheckio.sdk.utils

import android.content.Context
import android.graphics.Color
import android.media.Image
import android.net.Uri

object ImageUtils {

    /** The whole content behind the uri, or null when it cannot be opened. */
    fun getByteArrayFromUri(context: Context, uri: Uri): ByteArray? =
        context.contentResolver.openInputStream(uri)?.use { it.readBytes() }

    /** Black on light colours, white on dark ones (perceived luminance, ITU-R BT.601). */
    fun getContrastColor(color: Int): Int {
        val luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255
        return if (luminance > 0.5) Color.BLACK else Color.WHITE
    }

    /** JPEG images are one plane; YUV images are their planes one after the other. */
    @JvmStatic
    fun ImageToBytes(image: Image): ByteArray {
        val buffers = image.planes.map { it.buffer }
        val bytes = ByteArray(buffers.sumOf { it.remaining() })
        var offset = 0
        for (buffer in buffers) {
            val size = buffer.remaining()
            buffer.get(bytes, offset, size)
            offset += size
        }
        return bytes
    }
}
