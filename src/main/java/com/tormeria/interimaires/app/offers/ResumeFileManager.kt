/*
 * Lets the user pick a resume with the system document picker and turns the chosen file into a
 * base64-encoded Resume, reporting success or a typed error through iOnResumeToSend. One shared
 * instance registers itself as MainActivity's documentUriListener, and getInstance registers it
 * again with whichever activity it receives, so the picker launched by uploadNewFile reports back
 * to onFileUriRetrieved. That method checks the MIME type, reads the whole file, applies the
 * optional maxDocumentSize in kilobytes and builds the Resume. getFileFromDocumentAttachment goes
 * the other way, decoding an attachment into a temporary file. If iOnResumeToSend is null when a
 * result arrives, the outcome is dropped without notice.
 */
package com.tormeria.interimaires.app.offers

import android.content.ContentResolver
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Base64
import com.tormeria.interimaires.app.container.MainActivity
import com.tormeria.interimaires.app.justificatives.interfaces.DocumentErrorType
import com.tormeria.interimaires.app.justificatives.interfaces.IDocumentHandler
import com.tormeria.interimaires.app.justificatives.interfaces.IOnDocumentRetrieved
import com.tormeria.interimaires.app.justificatives.model.DocumentAttachment
import com.tormeria.interimaires.app.profile.model.Resume
import com.tormeria.interimaires.app.utils.DateUtils
import com.tormeria.interimaires.app.utils.storage.FileUtils
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The constructor is private; instances come only from getInstance.
 */
class ResumeFileManager private constructor(activity: MainActivity) : IOnDocumentRetrieved,
    IDocumentHandler {
    /**
     * Null means no size limit; otherwise it is compared with the size in kilobytes given by
     * FileUtils.getSizeInKiloBytes.
     */
    private var maxDocumentSize: Int? = null
    private var mainActivity: MainActivity = activity
    /**
     * Assigned at the start of onFileUriRetrieved, before getFileBytes(Uri) reads it; any earlier
     * read would throw UninitializedPropertyAccessException.
     */
    private lateinit var contentResolver: ContentResolver
    var iOnResumeToSend: IOnResumeToSend? = null
    var isLastDocument: Boolean = false

    init {
        activity.documentUriListener = this
    }

    override fun setMaxDocumentSize(maxDocumentSize: Int?) {
        this.maxDocumentSize = maxDocumentSize
    }

    /**
     * Runs on every getInstance call, so a new MainActivity instance also sends its picker results
     * to this manager.
     */
    private fun setNewActivity(activity: MainActivity) {
        this.mainActivity = activity
        activity.documentUriListener = this
    }

    fun uploadNewFile() {

        // ACTION_OPEN_DOCUMENT lets the user pick a document of the accepted types and returns it.
        val pickFile = Intent(Intent.ACTION_OPEN_DOCUMENT)

        pickFile.addCategory(Intent.CATEGORY_OPENABLE)
        // The wildcard type together with EXTRA_MIME_TYPES limits the picker to MIME_TYPES;
        // onFileUriRetrieved still checks the type and reports BAD_FORMAT for anything else.
        pickFile.type = "*/*"
        pickFile.putExtra(Intent.EXTRA_MIME_TYPES, MIME_TYPES)

        // When justificationFilesPickerResult is null, nothing is launched and no callback
        // follows.
        mainActivity.justificationFilesPickerResult?.launch(
            Intent.createChooser(
                pickFile,
                "Select a File(s) to Upload"
            )
        )


    }

    override fun onFileUriRetrieved(
        fileUri: Uri,
        generateName: Boolean,
        isLastDocument: Boolean
    ) {
        contentResolver = mainActivity.contentResolver
        // A null cursor, an empty cursor or a null MIME type all end the method without notifying
        // iOnResumeToSend.
        val returnCursor = contentResolver.query(fileUri, null, null, null, null, null) ?: return
        // use closes the cursor on every path, including the early returns inside.
        returnCursor.use {
            if (returnCursor.moveToFirst()) {

                contentResolver.getType(fileUri)?.let { mimeType ->
                    if (mimeType in MIME_TYPES) {
                        /** Start Retrieving File Attachment Properties. */
                        val fileBytes = try {
                            // The whole file is loaded into memory before the size check, so the
                            // limit applies to the bytes actually read rather than to any size the
                            // provider reports.
                            getFileBytes(fileUri)
                        } catch (e: IOException) {
                            iOnResumeToSend?.onDocumentNotReadyToSend(DocumentErrorType.TECHNICAL)
                            return
                        }
                        val fileSize = fileBytes.size
                        /** End Retrieving File Attachment Properties. */

                        maxDocumentSize?.let { maxSize ->
                            if (FileUtils.getSizeInKiloBytes(fileSize) > maxSize) {

                                // A file whose kilobyte size is larger than maxSize is rejected
                                // before any encoding takes place.
                                iOnResumeToSend?.onDocumentNotReadyToSend(DocumentErrorType.MAX_SIZE)
                                return
                            }
                        }

                        // The extension comes from the MIME type, not from the original name: a
                        // display name of "cv.v2.PDF" with type application/pdf gives the label
                        // "cvv2" and the fileName "cvv2.pdf".
                        iOnResumeToSend?.onDocumentReadyToSend(
                            Resume(
                                fileName = "${getFileName(returnCursor)}.${MIME_TYPE_MAP[mimeType]}",
                                label = getFileName(returnCursor),
                                contentType = mimeType,
                                base64EncodedContent = getFileEncodedContent(fileBytes)
                            ),
                            FileUtils.getSizeInKiloBytes(fileSize)
                        )
                    } else {
                        /** The File Has Not The Right Format. Correct Format : pdf - docx - doc - rtf.*/
                        iOnResumeToSend?.onDocumentNotReadyToSend(DocumentErrorType.BAD_FORMAT)
                    }


                }
            }
        }

    }

    override fun onFilePathRetrieved(file: File, isLastDocument: Boolean) {
        TODO("Not yet implemented")
    }

    /** Get File Attachment Name.
     * @param returnCursor Result cursor of the retrieved File Uri.
     * @return fileName
     */
    private fun getFileName(returnCursor: Cursor): String {
        // Any exception while reading the name, such as a missing column or a null display name,
        // falls back to a date-based name from DateUtils.
        return try {
            val documentName = returnCursor.getString(
                returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            )
            // Everything after the last dot is dropped, then the remaining dots are removed:
            // "cv.v2.pdf" becomes "cv.v2" and then "cvv2".
            if (documentName.contains(".")) {
                documentName.substring(0, documentName.lastIndexOf(".")).replace(".", "")
            } else {
                documentName
            }
        } catch (exception: Exception) {
            DateUtils.getCurrentDateForName()
        }

    }

    private fun getDate(): String {
        val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE)
        return sdf.format(Date())
    }

    /**
     * The whole stream is read, whatever the cursor's size. If the stream cannot be opened or a
     * read error occurs, the IOException is thrown to the caller.
     */
    private fun getFileBytes(uri: Uri): ByteArray {
        try {

            // openInputStream can return null, so that case is turned into a
            // FileNotFoundException; since that is an IOException, the caller reports it as
            // TECHNICAL.
            val inputStream = contentResolver.openInputStream(uri)
                ?: throw FileNotFoundException(uri.toString())

            // use closes the stream after the read, even when the read fails.
            return inputStream.use { it.readBytes() }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            throw e
        } catch (e: IOException) {
            e.printStackTrace()
            throw e
        }
    }


    private fun getFileBytes(file: File): ByteArray {
        val size = file.length().toInt()
        val bytes = ByteArray(size)
        try {

            val buf = BufferedInputStream(
                FileInputStream(file)
            )

            buf.read(bytes, 0, bytes.size)

            buf.close()

        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return bytes
    }

    /**
     * NO_WRAP produces a single line with no line breaks, and that string goes through
     * FileUtils.editBase64Content before it is stored in the Resume.
     */
    private fun getFileEncodedContent(fileBytes: ByteArray): String =
        FileUtils.editBase64Content(
            Base64.encodeToString(
                fileBytes,
                Base64.NO_WRAP
            )
        )


    /**
     * The temporary file is created in the activity's filesDir and stays there until something
     * deletes it; createTempFile appends document.extension exactly as given.
     */
    @Throws(IOException::class)
    fun getFileFromDocumentAttachment(document: DocumentAttachment): File {
        val resumeFile = File.createTempFile(
            "document",
            document.extension,
            mainActivity.filesDir
        )
        FileUtils.decodeBase64(resumeFile, document)
        return resumeFile
    }


    companion object {
        /**
         * These are the same four types as the keys of MIME_TYPE_MAP; a type added here without a
         * map entry would give a fileName ending in ".null".
         */
        val MIME_TYPES: Array<String> = arrayOf(
            "application/pdf",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/msword",
            "application/rtf"
        )
        val MIME_TYPE_MAP: HashMap<String, String> = hashMapOf(
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document" to "docx",
            "application/msword" to "doc",
            "application/rtf" to "rtf",
            "application/pdf" to "pdf"
        )

        // Safe way to get singleton instance
        @Volatile
        private var INSTANCE: ResumeFileManager? = null

        /**
         * Get Singleton Instance of the Resume File Manager.
         * @param activity MainActivity instance
         * @return [ResumeFileManager]
         */
        fun getInstance(activity: MainActivity): ResumeFileManager {
            // Double-checked locking on a volatile field: the first read avoids the lock, and the
            // second check inside synchronized makes sure only one instance is created.
            val manager = INSTANCE
                ?: synchronized(this) {
                    INSTANCE ?: ResumeFileManager(activity).also {
                        INSTANCE = it
                    }
                }
            manager.setNewActivity(activity)
            return manager
        }
    }
}
