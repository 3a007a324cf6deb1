/*
 * Mirrors a bundled asset folder into app storage and keeps it in step through a per-folder hash
 * manifest. copyAssets is the entry point. It compares the SHA-1 of the packaged manifest with
 * that of the installed one. If they differ, or no manifest is installed, checkRemoveAndCopy diffs
 * the two manifests, copies new or changed files, deletes stale ones and then replaces the
 * installed manifest. Every read goes through getInputStreamFromAssets and every write path
 * through getDestPath, so a null Context switches packaged assets to files under testAssets and
 * app storage to /tmp/.
 */
package com.welnolin.idcheckio.sdk.utils

import android.content.Context
import com.welnolin.idcheckio.sdk.bean.EnumLogLevel
import com.welnolin.idcheckio.sdk.service.log.LoggingService
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileReader
import java.io.InputStream
import java.io.InputStreamReader
import java.security.MessageDigest

object ResourcesUtilsKt {

    val ASSETS_DIR = "idcheckiosdk"
    val AXTDOCPROCESS_DIR = "axtdocprocess"
    val REIKI_DIR = "reiki"
    val LIVENESSQA_DIR = "axtlivenessqa"
    val IDOCDB_DIR = "idocdborig"
    val HASH_FILE = "assets.sha1"
    val ASSETS_PREFIX = "src/main/assets/"

    private val TAG = "ResourcesUtilsKt"

    /**
     * Root folder for asset reads when no Context is given; it is a var so callers can point it
     * elsewhere before copying.
     */
    var testAssets : String = "src/test/assets"

    fun getResourcesPath(context : Context?) : String {
        return getDestPath(context).plus("/").plus(ASSETS_DIR)
    }

    /**
     * Checks for the installed manifest file rather than the folder itself, so a folder without a
     * written manifest counts as absent.
     */
    private fun directoryExists(dir : String, context : Context?) : Boolean {
        return File(getDestPath(context) + "/" + ASSETS_DIR + "/" + dir + "/" + HASH_FILE).exists()
    }

    private fun getInputStreamFromAssets(file : String, context : Context?) : InputStream {
        var inputStream : InputStream? = null
        if (context == null) {
            val fullPath = "$testAssets/$file"
            val inputFile = File(fullPath)
            inputStream = inputFile.inputStream()
        } else {
            inputStream = context.assets.open(file)
        }

        return inputStream!!

    }

    private fun getDestPath(context : Context?) : String {
        return if (context == null) "/tmp/" else context.filesDir.absolutePath
    }

    /**
     * Each manifest line is split on a single space into hash and path, keyed by path; sourceMap
     * is filled from the packaged manifest and destMap from the installed one. Example: packaged
     * {a:1, b:2} and installed {b:3, c:4} copy a, delete and recopy b, and delete c. A line with
     * no space makes the index 1 lookup throw.
     */
    private fun checkRemoveAndCopy(dir : String, context : Context?) {
        val inputStream = getInputStreamFromAssets(ASSETS_DIR + "/" + dir + "/" + HASH_FILE, context)
        val destFile = File(getDestPath(context) + "/" + ASSETS_DIR + "/" + dir + "/" + HASH_FILE)
        val inputReader = BufferedReader(InputStreamReader(inputStream))
        var outputReader  : BufferedReader? = null
        try {
        if (destFile.exists()) {
            // With no installed manifest the reader stays null and destMap stays empty, so every
            // packaged entry is copied.
            outputReader = BufferedReader(FileReader(destFile))
        }
        val sourceMap = HashMap<String, String>()
        val destMap = HashMap<String, String>()


        var sourceLine = outputReader?.readLine()
        var destLine = inputReader.readLine()

        while (destLine != null || sourceLine != null) {
            if (destLine != null) {
                sourceMap[destLine.split(" ")[1]] = destLine.split(" ")[0]
            }
            if (sourceLine != null) {
                destMap[sourceLine.split(" ")[1]] = sourceLine.split(" ")[0]
            }

            destLine = inputReader.readLine()
            sourceLine = outputReader?.readLine()
        }

        for ((key,value) in sourceMap) {
            if (destMap[key] == null) {
                copyFile(key, context)
            } else if (destMap[key] != value) {
                removeFile(key, context)
                copyFile(key, context)
                // Matched keys are dropped so that only entries missing from the packaged manifest
                // remain for the deletion pass below.
                destMap.remove(key)
            } else if (destMap[key] == value) {
                destMap.remove(key)
            }
        }

        //Removing files present in destination and absent in source
        for ((key,value) in destMap) {
            removeFile(key, context)
        }


        } finally {
            inputReader.close()
            outputReader?.close()
            inputStream.close()
        }
        // The manifest is rewritten from a fresh asset stream because the first one was consumed
        // and closed above. Writing it last means an interrupted update leaves the old manifest in
        // place, so the next copyAssets sees a mismatch and runs the diff again.
        remove(destFile)

        //Copying source Hash to dest
        copy(getInputStreamFromAssets(ASSETS_DIR + "/" + dir + "/" + HASH_FILE, context), FileOutputStream(getDestPath(context) + "/" +
                ASSETS_DIR + "/" + dir + "/" + HASH_FILE))
        if (checkSha1(dir,context)) {
            LoggingService.writeLog(TAG,"Files update end with success", EnumLogLevel.INFO, null)
        } else {
            LoggingService.writeLog(TAG,"assets.sha1 copy failed", EnumLogLevel.INFO, null)
        }

    }

    private fun copyFile(fileName : String, context: Context?) {
        //Cut prefix to create path relative to SDK
        val cutFileName = fileName.removePrefix(ASSETS_PREFIX)
        LoggingService.writeLog(TAG,"Copying file : $cutFileName", EnumLogLevel.INFO, null)
        val inputStream = getInputStreamFromAssets(cutFileName, context)
        val destFilePath = "${getDestPath(context)}/${cutFileName}"
        val parentDirs = File(destFilePath).parentFile
        parentDirs.mkdirs()
        // If the output cannot be opened, the input is closed here, because copy, which closes
        // both streams, is never reached.
        val outputStream = try {
            FileOutputStream(destFilePath)
        } catch (e: Exception) {
            inputStream.close()
            throw e
        }
        copy(inputStream, outputStream)
    }

    /**
     * Streams in 1024-byte chunks and closes both streams in every case, the output even if
     * closing the input throws, so callers hand over ownership of both.
     */
    private fun copy(inputStream : InputStream, fileOutputStream: FileOutputStream) {
        try {
        val buffer = ByteArray(1024)
        var length = inputStream.read(buffer)
        while (length != -1) {
            fileOutputStream.write(buffer, 0, length)
            length = inputStream.read(buffer)
        }
        fileOutputStream.flush()
        } finally {
            try {
                inputStream.close()
            } finally {
                fileOutputStream.close()
            }
        }
    }

    private fun removeFile(fileName : String, context: Context?) {
        //Cut prefix to create path relative to SDK
        val cutFileName = fileName.removePrefix(ASSETS_PREFIX)
        LoggingService.writeLog(TAG,"Removing file : $cutFileName", EnumLogLevel.INFO, null)
        val file = File("${getDestPath(context)}/$cutFileName")
        remove(file)
    }

    private fun remove(file: File) {
        if (file.exists()) file.delete()
    }

    fun removeAll(context: Context?) {
        val file = File("${getDestPath(context)}/$ASSETS_DIR")
        // Deletes the whole installed asset tree for all folders, so the next copyAssets for any
        // folder does a full copy.
        file.deleteRecursively()
    }

    /**
     * With no installed manifest, the empty default never equals the non-empty hex digest, so the
     * result is false.
     */
    fun checkSha1(path : String, context : Context?) : Boolean {

        //Open source hash file
        val inputStream = getInputStreamFromAssets(ASSETS_DIR + "/" + path + "/" + HASH_FILE, context)
        val destFile = File("${getDestPath(context)}/$ASSETS_DIR/$path/$HASH_FILE")
        var outputHashValue : String ?= ""

        //If assets.sha1 exists
        if (destFile.exists()) {
            //Get dest SHA
            val outputStream = FileInputStream(destFile)
            outputHashValue = getSha1FromInputStream(outputStream)
        }
        //Get source SHA
        val inputHashValue = getSha1FromInputStream(inputStream)


        return outputHashValue == inputHashValue
    }

    fun getSha1FromInputStream(inputStream : InputStream) : String {
        // Reads the whole stream into memory and closes it through use, so the caller's stream is
        // consumed.
        val ba = inputStream.use { IOUtils.toByteArray(it) }
        val md = MessageDigest.getInstance("SHA-1")
        val eb = md.digest(ba)
        // Yields colon-separated uppercase hex: 59 characters for the 20 bytes of a SHA-1 digest.
        val hashValue = StringUtils.byte2HexFormatted(eb)
        return hashValue
    }

    fun copyAssets(path: String, context : Context?) {
        LoggingService.writeLog(TAG,"Starting assets copy", EnumLogLevel.INFO, null)
        if (directoryExists(path, context)) {
            LoggingService.writeLog(TAG,"Files directory already exists, looking for update ...", EnumLogLevel.INFO, null)
            // Only a changed packaged manifest triggers the file-by-file diff; matching manifests
            // skip all file work.
            if (!checkSha1(path, context)) {
                LoggingService.writeLog(TAG,"Both sha1 are not equals, reading files.", EnumLogLevel.INFO, null)
                checkRemoveAndCopy(path, context)
            } else {
                LoggingService.writeLog(TAG,"Both sha1 are equals, skipping copy.", EnumLogLevel.INFO, null)
            }
        } else {
            LoggingService.writeLog(TAG,"Files directory is empty for path : $path. Starting full assets copy.", EnumLogLevel.INFO, null)
            checkRemoveAndCopy(path, context)
        }
        LoggingService.writeLog(TAG,"Assets copy end.", EnumLogLevel.INFO, null)
    }
}
