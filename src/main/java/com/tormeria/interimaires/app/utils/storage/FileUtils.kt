/*
 * Helpers for attachment files: stripping newlines from base64 text, converting byte sizes,
 * looking up a MIME type from a URL's extension, and writing a decoded base64 attachment into a
 * given file.
 */
package com.tormeria.interimaires.app.utils.storage

import android.util.Base64
import android.webkit.MimeTypeMap
import com.tormeria.interimaires.app.justificatives.model.DocumentAttachment
import java.io.File

class FileUtils {
    companion object {
        fun editBase64Content(base64Content: String): String {
            return base64Content.replace("\n", "")
        }

        fun getSizeInKiloBytes(size: Int): Int {
            // Integer division by 1000, so 2500 bytes gives 2.
            return size / 1000
        }

        fun getMimeType(fileUrl: String?): String? {
            var type: String? = null
            val extension = MimeTypeMap.getFileExtensionFromUrl(fileUrl)
            if (extension != null) {
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
            }
            return type
        }

        fun decodeBase64(safeFile: File, document: DocumentAttachment?): File {
            val decodedBytes: ByteArray = Base64.decode(document!!.base64Content, Base64.DEFAULT)
            // Replaces any existing content of safeFile.
            safeFile.writeBytes(decodedBytes)
            return safeFile
        }
    }
}
