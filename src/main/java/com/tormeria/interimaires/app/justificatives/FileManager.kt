/*
 * Turns documents the user picks into base64 DocumentAttachment objects for a justification, then
 * reports each one to iOnDocumentToSend, or reports why it was refused. One shared instance comes
 * from getInstance. That instance rebinds to the given MainActivity on every call and registers
 * itself as the activity's documentUriListener. uploadNewFile and uploadNewPhoto launch the
 * activity's pickers, and the activity hands each picked item back through onFileUriRetrieved or
 * onFilePathRetrieved. Both paths check the MIME type against MIME_TYPES and the size against
 * maxDocumentSize before encoding, and they stamp justificationID on each attachment, so these
 * must be set before results arrive.
 */
package com.tormeria.interimaires.app.justificatives

import android.content.ContentResolver
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Base64
import com.tormeria.interimaires.App
import com.tormeria.interimaires.app.container.MainActivity
import com.tormeria.interimaires.app.justificatives.interfaces.DocumentErrorType
import com.tormeria.interimaires.app.justificatives.interfaces.IDocumentHandler
import com.tormeria.interimaires.app.justificatives.interfaces.IOnDocumentRetrieved
import com.tormeria.interimaires.app.justificatives.interfaces.IOnDocumentToSend
import com.tormeria.interimaires.app.justificatives.model.Document
import com.tormeria.interimaires.app.justificatives.model.DocumentAttachment
import com.tormeria.interimaires.app.utils.storage.FileUtils
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Class used to help to handle the documents for justifications.
 */
class FileManager private constructor(activity: MainActivity) : IOnDocumentRetrieved,
    IDocumentHandler {
    /**
     * Read when each attachment is built, so it has to be set through setJustificationId before
     * the picked files come back; a null value is passed on as is.
     */
    var justificationID: Long? = null
        private set
    /**
     * When null, every ready or refused result is dropped without notice.
     */
    var iOnDocumentToSend: IOnDocumentToSend? = null
    /**
     * Compared with FileUtils.getSizeInKiloBytes of the byte count; null turns the size check off
     * entirely.
     */
    private var maxDocumentSize: Int? = null
    private var mainActivity: MainActivity = activity

    init {
        activity.documentUriListener = this
    }

    override fun setMaxDocumentSize(maxDocumentSize: Int?) {
        this.maxDocumentSize = maxDocumentSize
    }

    fun getMaxDocumentSize(): Int? {
        return maxDocumentSize
    }

    private fun setNewActivity(activity: MainActivity) {
        // Both the stored activity and its listener are replaced, so pickers launch from, and
        // results are read through, the activity most recently passed to getInstance.
        mainActivity = activity
        activity.documentUriListener = this
    }

    fun setJustificationId(justificationID: Long?) {
        this.justificationID = justificationID
    }

    //Open file selector to upload a new file(s)
    fun uploadNewFile(multiSelection: Boolean) {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        // The broad type lets EXTRA_MIME_TYPES narrow the picker; returned files are still checked
        // again against MIME_TYPES in the callbacks.
        intent.type = "*/*"
        intent.putExtra(Intent.EXTRA_MIME_TYPES, MIME_TYPES)
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiSelection)

        // If the activity has no launcher, nothing is launched and no callback follows.
        mainActivity.justificationFilesPickerResult?.launch(
            Intent.createChooser(
                intent,
                "Select a File(s) to Upload"
            )
        )
    }

    //Open image selector to upload new photo(s)
    fun uploadNewPhoto(multiSelection: Boolean) {
        // Limited to images, but the items come back through the same callbacks and are checked
        // against the full MIME_TYPES list.
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "image/*"
        }
        intent.putExtra(Intent.EXTRA_MIME_TYPES, MIME_TYPES_PHOTOS)
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiSelection)

        intent.addCategory(Intent.CATEGORY_OPENABLE)

        mainActivity.justificationImagesPickerResult?.launch(
            Intent.createChooser(
                intent,
                "Select Photos(s) to Upload"
            )
        )
    }

    //When an uri is retrieved on MainActivity, this is used to get the information needed from that uri.
    override fun onFileUriRetrieved(fileUri: Uri, generateName: Boolean, isLastDocument: Boolean) {
        // contentResolver is lateinit and assigned only here, so getFileBytes(uri) must not
        // run before this method has.
        contentResolver = mainActivity.contentResolver

        // A null cursor, an empty cursor or a null type from getType ends the method without
        // calling iOnDocumentToSend at all.
        val cursor = contentResolver.query(fileUri, null, null, null, null, null)
        cursor?.use {
            if (it.moveToFirst()) {
                //Retrieve the type of the file. This information determine the file and its format
                contentResolver.getType(fileUri)?.let { fileMimeType ->
                    if (MIME_TYPES.contains(fileMimeType)) {
                        // When the provider leaves SIZE null, the whole stream is read only to
                        // count its bytes, and getFileEncodedContent reads it again below; a null
                        // stream counts as 0.
                        val size = if (it.isNull(it.getColumnIndex(OpenableColumns.SIZE)))
                            contentResolver.openInputStream(fileUri)?.use { stream -> stream.readBytes().size } ?: 0
                        else getSize(it)

                        // The check runs before the content is encoded, so an oversized file is
                        // refused without building its base64.
                        if (getMaxDocumentSize() != null && FileUtils.getSizeInKiloBytes(size) > getMaxDocumentSize()!!) {
                            iOnDocumentToSend?.onDocumentNotReadyToSend(DocumentErrorType.MAX_SIZE)
                            return
                        }

                        val fileName = getFileName(it, fileMimeType, generateName)
                        val fileDate = getDate()
                        // FileNotFoundException extends IOException, so a provider that returns no
                        // stream is also reported as TECHNICAL.
                        val fileEncodedContent = try {
                            getFileEncodedContent(fileUri)
                        } catch (e: IOException) {
                            iOnDocumentToSend?.onDocumentNotReadyToSend(DocumentErrorType.TECHNICAL)
                            return
                        }

                        // The same kilobyte value used in the limit check is stored with the
                        // attachment.
                        val documentAttachment = DocumentAttachment(
                            justificationID,
                            Document(
                                fileName,
                                fileMimeType,
                                fileDate,
                                fileEncodedContent
                            ),
                            FileUtils.getSizeInKiloBytes(size)
                        )

                        iOnDocumentToSend?.onDocumentReadyToSend(
                            documentAttachment,
                            isLastDocument
                        )
                    } else iOnDocumentToSend?.onDocumentNotReadyToSend(DocumentErrorType.BAD_FORMAT)
                }
            }
        }
    }

    override fun onFilePathRetrieved(file: File, isLastDocument: Boolean) {
        val fileMimeType = FileUtils.getMimeType(file.path)

        // The type comes from the path through FileUtils.getMimeType; anything outside MIME_TYPES,
        // null included, is refused as BAD_FORMAT.
        if (MIME_TYPES.contains(fileMimeType)) {
            val fileDate = SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE).format(Date())
            val size = file.length().toInt()
            if (getMaxDocumentSize() != null && FileUtils.getSizeInKiloBytes(size) > getMaxDocumentSize()!!) {
                iOnDocumentToSend?.onDocumentNotReadyToSend(DocumentErrorType.MAX_SIZE)
                return
            }
            // This path reads the File directly and does not use contentResolver.
            val fileContent = getFileBytes(file)
            // Each call to getDocumentJustificationName advances the day's counter, so every file
            // on this path gets a new sequence number.
            val fileName =
                JustificationsNamesUtils
                    .getDocumentJustificationName(App.getContext()) + "." + MIME_TYPE_MAP[fileMimeType].toString()

            val documentAttachment = DocumentAttachment(
                justificationID,
                Document(
                    fileName,
                    fileMimeType ?: "",
                    fileDate,
                    FileUtils.editBase64Content(Base64.encodeToString(fileContent, Base64.NO_WRAP))
                ),
                FileUtils.getSizeInKiloBytes(size)
            )
            iOnDocumentToSend?.onDocumentReadyToSend(documentAttachment, isLastDocument)
        } else iOnDocumentToSend?.onDocumentNotReadyToSend(DocumentErrorType.BAD_FORMAT)
    }

    /**
     * Create the name needed for a file. If generateName is set, a justification name is generated.
     */
    private fun getFileName(cursor: Cursor, mimeType: String, generateName: Boolean): String {
        // DISPLAY_NAME is read even when a generated name replaces it.
        var fileName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))

        return if (generateName) {
            JustificationsNamesUtils
                .getDocumentJustificationName(mainActivity) + "." + MIME_TYPE_MAP[mimeType].toString()
        } else {
            // Example: "scan.v2.final.pdf" first loses its last extension to give "scan.v2.final",
            // and then its remaining dots, giving "scanv2final"; a name without a dot is kept
            // whole.
            if (fileName.contains("."))
                fileName =
                    fileName.substring(
                        0,
                        fileName.lastIndexOf(".")
                    ).replace(
                        ".",
                        ""
                    )
            //Fixer la longueur du nom du fichier.
            val maxLengthOfDocumentName = 30 - (MIME_TYPE_MAP[mimeType]?.length ?: 0) - 1
            // For pdf the limit is 30 - 3 - 1 = 26, so the name with ".pdf" is at most 30
            // characters. The extension follows the MIME type and not the original name, so
            // "photo.jpeg" of type image/jpeg becomes "photo.jpg".
            fileName.take(maxLengthOfDocumentName) + "." + MIME_TYPE_MAP[mimeType]
        }
    }

    private fun getSize(cursor: Cursor): Int {
        var fileSize = 0
        val sizeIndex: Int = cursor.getColumnIndex(OpenableColumns.SIZE)
        // A provider that reports no size yields 0 here.
        if (!cursor.isNull(sizeIndex)) {
            fileSize = cursor.getInt(sizeIndex)
        }
        return fileSize
    }

    /**
     * The date of the upload, not of the file, formatted as day/month/four-digit year with the
     * French locale.
     */
    private fun getDate(): String {
        return SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE).format(Date())
    }

    //Returns the content at the uri as a byte array
    private fun getFileBytes(uri: Uri): ByteArray {
        try {
            // The whole stream is read, whatever the reported size. A null stream or an I/O error
            // is thrown to the caller.
            val inputStream: InputStream = contentResolver.openInputStream(uri)
                ?: throw FileNotFoundException(uri.toString())
            // use closes the stream even when reading throws.
            return inputStream.use { it.readBytes() }
        } catch (e: FileNotFoundException) {
            // Errors are printed and then rethrown, so onFileUriRetrieved can report TECHNICAL.
            e.printStackTrace()
            throw e
        } catch (e: IOException) {
            e.printStackTrace()
            throw e
        }
    }

    //Returns file as a byteArray
    private fun getFileBytes(file: File): ByteArray {
        // The buffer is sized from file.length() and filled by a single read. Errors below are
        // only printed, so the caller still gets this array, holding whatever was read and zeros
        // elsewhere.
        val bytes = ByteArray(file.length().toInt())
        try {
            val bis = BufferedInputStream(FileInputStream(file))
            bis.use {
                bis.read(bytes, 0, bytes.size)
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return bytes
    }

    private fun getFileEncodedContent(uri: Uri): String {
        var fileContent: ByteArray = getFileBytes(uri)
        // NO_WRAP keeps the base64 on one line before FileUtils.editBase64Content processes it.
        var encodedContent = Base64.encodeToString(fileContent, Base64.NO_WRAP)

        encodedContent = FileUtils.editBase64Content(encodedContent)

        return encodedContent
    }

    private lateinit var contentResolver: ContentResolver

    fun getFileFromDocumentAttachment(document: DocumentAttachment): File {
        val file: File =
            File.createTempFile("document", document.extension, mainActivity.filesDir)
        FileUtils.decodeBase64(file, document)

        return file
    }

    /**
     * MIME_TYPE_MAP has the same three keys as MIME_TYPES, so extension lookups after a passed
     * MIME check always find a value.
     */
    companion object {
        //Map used to handle the format
        private val MIME_TYPE_MAP: HashMap<String, String> = hashMapOf(
            "image/png" to "png",
            "image/jpeg" to "jpg",
            "application/pdf" to "pdf"
        )

        /**
         * Volatile makes an instance written inside the lock visible to threads doing the unlocked
         * first read in getInstance.
         */
        @Volatile
        private var INSTANCE: FileManager? = null

        //Documents with that mimetype are only allowed to be upload. It is possible to add more.
        private val MIME_TYPES = arrayOf(
            "application/pdf",
            "image/png",
            "image/jpeg"
        )

        //Images with that mimetype are only allowed to be upload. It is possible to add more.
        private val MIME_TYPES_PHOTOS = arrayOf(
            "image/png",
            "image/jpeg"
        )

        //FileManager is a singleton.
        fun getInstance(activity: MainActivity): FileManager {
            // The unlocked read skips synchronization once the instance exists, and the second
            // read inside the lock stops two threads from creating two instances. Only the first
            // caller's activity reaches the constructor.
            val instance = INSTANCE ?: synchronized(this) {
                INSTANCE ?: FileManager(activity).also { INSTANCE = it }
            }
            // This runs on every call, including the first, so the instance always follows the
            // latest activity.
            instance.setNewActivity(activity)
            return instance
        }
    }
}
