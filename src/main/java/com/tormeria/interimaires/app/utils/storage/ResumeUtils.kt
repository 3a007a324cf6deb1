/*
 * Turns a document picked through the system content picker into a Resume carrying base64 content,
 * and reports the outcome to a listener. uploadNewResume opens a chooser limited to the accepted
 * MIME types, using the host activity's result launcher. The picked Uri then goes to manageUri,
 * which queries its metadata. prepareFile reads the size and display name, checks the MIME type,
 * reads and encodes the bytes, and passes the Resume with its size in kilobytes to
 * onResumeReadyToSend. A null cursor, a failed query or an unsupported type go to
 * onResumeNotReadyToSend, with isBadFormat true only for the type case.
 */
package com.tormeria.interimaires.app.utils.storage

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Base64
import com.tormeria.interimaires.app.container.MainActivity
import com.tormeria.interimaires.app.data.net.retrofit.ManpowerService
import com.tormeria.interimaires.app.di.GraphManager
import com.tormeria.interimaires.app.profile.interfaces.IOnResumeReadyToSend
import com.tormeria.interimaires.app.profile.model.Resume
import com.tormeria.interimaires.app.utils.DateUtils
import com.tormeria.interimaires.app.utils.logs.ManpoLog
import java.io.FileNotFoundException
import java.io.IOException

class ResumeUtils(
    private val context: Context,
) {

    private var resume: Resume? = null
    private val simpleName = ResumeUtils::class.java.simpleName

    val service: ManpowerService = GraphManager.applicationGraph.service()

    /**
     * Query failures from SecurityException or IOException are logged and reported as not ready
     * with isBadFormat false; the finally block closes the cursor whichever path is taken.
     */
    fun manageUri(uri: Uri, listener: IOnResumeReadyToSend) {
        var c: Cursor? = null
        try {
            c = context.contentResolver.query(uri, null, null, null, null, null)
            prepareFile(c, uri, listener)
        } catch (e: SecurityException) {
            listener.onResumeNotReadyToSend(false)
            ManpoLog.error(simpleName, "manageUri - FileSelection error", e)
        } catch (e: IOException) {
            listener.onResumeNotReadyToSend(false)
            ManpoLog.error(simpleName, "manageUri - FileSelection error", e)
        } finally {
            c?.close()
        }
    }

    /**
     * Returns 0 when the provider leaves the size column null, so getFileBytes then allocates an
     * empty buffer.
     */
    private fun getSize(c: Cursor): Int {
        var sizeIndex = c.getColumnIndex(OpenableColumns.SIZE)
        return if (!c.isNull(sizeIndex))
            c.getInt(sizeIndex)
        else 0
    }

    /**
     * Drops the extension and any remaining dots, e.g. "cv.final.pdf" cuts at the last dot to
     * "cv.final", then becomes "cvfinal"; any exception, such as a null name, falls back to a
     * date-based name.
     */
    private fun getDisplayName(c: Cursor): String {
        try {
            var name = c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME))
            if (name.contains(".")) {
                name = name.substring(0, name.lastIndexOf(".")).replace(".", "")
            }
            return name

        } catch (e: Exception) {
            return DateUtils.getCurrentDateForName()
        }
    }

    private fun prepareFile(c: Cursor?, uri: Uri, listener: IOnResumeReadyToSend) {
        if (c != null) {
            c.use {
                // No listener call is made when the cursor has no rows or the provider returns no
                // MIME type.
                if (c.moveToFirst()) {
                    val size = getSize(c)
                    val displayName = getDisplayName(c)
                    val mimeType = context.contentResolver.getType(uri)
                    mimeType?.let {
                        // The bytes are read and encoded before the type check, so an unsupported
                        // file is still read in full.
                        val bFile = getFileBytes(uri, size)
                        val strBase64 = Base64.encodeToString(bFile, Base64.NO_WRAP)
                        if (it in MIME_TYPES) {
                            // The extension comes from MIME_TYPE_MAP, e.g. "cvfinal" with
                            // "application/pdf" gives "cvfinal.pdf".
                            resume = Resume(
                                fileName = "$displayName.${MIME_TYPE_MAP.get(it)}",
                                label = displayName,
                                contentType = it,
                                base64EncodedContent = editBase64Content(strBase64)
                            )
                            resume?.let {
                                listener.onResumeReadyToSend(
                                    resume = it,
                                    size = getSizeInKiloBytes(size)
                                )
                            }
                        } else {
                            listener.onResumeNotReadyToSend(isBadFormat = true)
                        }
                    }
                }
            }
        } else {
            listener.onResumeNotReadyToSend(false)
        }

    }

    /**
     * Integer division by 1000, so 2,500 bytes reports as 2.
     */
    private fun getSizeInKiloBytes(size: Int): Int {
        return size.div(1000)
    }

    /**
     * Loops because read may return fewer bytes than asked; it stops at the reported size or at
     * end of stream (-1), leaving zeros at the end if the stream is shorter than the size.
     */
    private fun getFileBytes(uri: Uri, size: Int): ByteArray {
        val buffer = ByteArray(size)
        try {
            context.contentResolver.openInputStream(uri)?.use { inputStream ->
                var offset = 0
                while (offset < size) {
                    val count = inputStream.read(buffer, offset, size - offset)
                    if (count < 0) break
                    offset += count
                }
                inputStream.close()
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            throw e
        } catch (e: IOException) {
            e.printStackTrace()
            throw e
        }
        return buffer
    }

    private fun editBase64Content(content: String): String {
        return content.replace("\n", "")
    }

    companion object {

        const val TAG = "ResumeUtils"

        /**
         * The accepted types, checked in prepareFile and also passed to the picker as
         * EXTRA_MIME_TYPES.
         */
        val MIME_TYPES = arrayOf(
            "application/pdf",
            "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/rtf",
            "text/rtf"
        )

        /**
         * Both RTF types map to the same "rtf" extension.
         */
        private val MIME_TYPE_MAP = hashMapOf<String, String>().apply {
            put("application/vnd.openxmlformats-officedocument.wordprocessingml.document", "docx")
            put("application/msword", "doc")
            put("application/rtf", "rtf")
            put("text/rtf", "rtf")
            put("application/pdf", "pdf")
        }

        // Base64 encodes 3 bytes as 4 characters, so decoded size is about 3/4 of the length
        fun getSizeFromBase64String(base64String: String): CharSequence =
            "${(base64String.length * 0.75 / 1000).toInt()} Ko"

        /**
         * The intent type alone would allow only PDF, but EXTRA_MIME_TYPES widens the picker to
         * the whole accepted list; nothing launches unless the activity is a MainActivity with a
         * non-null fileResult.
         */
        fun uploadNewResume(activity: Activity) {
            val mimeType = "application/pdf"
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = mimeType
            intent.putExtra(Intent.EXTRA_MIME_TYPES, MIME_TYPES)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            (activity as? MainActivity)?.fileResult?.launch(Intent.createChooser(intent, "Select a File to Upload"))
        }

    }

}
