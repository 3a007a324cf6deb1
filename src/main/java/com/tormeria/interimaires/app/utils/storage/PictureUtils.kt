/*
 * Takes profile and cover pictures from picking through to storage. launchPicturePicker opens a
 * chooser through MainActivity's result launchers. cropSelectedImage sends the picked image to
 * UCrop with the type's aspect ratio and writes the crop into the type's temporary file under
 * filesDir/profile. createDefinitivePictureFile then re-encodes that file as JPEG into the type's
 * definitive file and deletes the temporary one. PictureType ties each kind to its file names,
 * request code, ratio and size limit, and can be looked up from a request code or from a URI that
 * contains its temporary file name.
 */
package com.tormeria.interimaires.app.utils.storage

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.tormeria.interimaires.app.container.MainActivity
import com.yalantis.ucrop.UCrop
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.net.URI
import java.nio.channels.FileChannel

class PictureUtils {

    /**
     * maxSizeInBytes is the target that shrinkBitmap compresses toward; xRatio:yRatio is the crop
     * frame, so COVER crops 2.9 units wide for each unit of height.
     */
    enum class PictureType(
        val temporaryFileName: String,
        val definitiveFileName: String,
        val requestCode: Int,
        val xRatio: Float,
        val yRatio: Float,
        val maxSizeInBytes: Int
    ) {
        COVER(
            temporaryFileName = TEMPORARY_COVER_PICTURE_FILE_NAME,
            definitiveFileName = COVER_PICTURE_FILE_NAME,
            requestCode = 103,
            xRatio = 2.9f,
            yRatio = 1f,
            maxSizeInBytes = 75000
        ),
        PROFILE(
            temporaryFileName = TEMPORARY_PROFILE_PICTURE_FILE_NAME,
            definitiveFileName = PROFILE_PICTURE_FILE_NAME,
            requestCode = 102,
            xRatio = 1f,
            yRatio = 1f,
            maxSizeInBytes = 37500
        );

        companion object {
            fun getTypeFromRequestCode(requestCode: Int): PictureType? {
                return values().firstOrNull { it.requestCode == requestCode }
            }

            fun getTypeFromUri(uri: Uri?): PictureType? {
                // Matches a substring of the whole URI string and returns the first constant in
                // declaration order whose temporary name appears; a null URI gives null.
                return values().firstOrNull { uri != null && uri.toString().contains(it.temporaryFileName) }
            }
        }
    }

    fun launchPicturePicker(activity: Activity, pictureType: PictureType) {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = MIME_TYPES[0]
        intent.putExtra(Intent.EXTRA_MIME_TYPES, MIME_TYPES)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        // If the activity is not a MainActivity, or the request code matches neither constant,
        // nothing is launched.
        when (pictureType.requestCode) {
            PictureType.COVER.requestCode -> (activity as? MainActivity)?.pictureCoverResult?.launch(
                Intent.createChooser(intent, "Select a profile picture")
            )
            PictureType.PROFILE.requestCode -> (activity as? MainActivity)?.pictureProfileResult?.launch(
                Intent.createChooser(intent, "Select a profile picture")
            )
        }
    }

    companion object {
        private const val PICTURES_PATH = "profile"
        private const val PROFILE_PICTURE_FILE_NAME = "profile_picture"
        private const val TEMPORARY_PROFILE_PICTURE_FILE_NAME = "profile_picture_temp"
        val MIME_TYPES = arrayOf("image/png", "image/jpeg", "image/gif")
        private const val COVER_PICTURE_FILE_NAME = "cover_picture"
        private const val TEMPORARY_COVER_PICTURE_FILE_NAME = "cover_picture_temp"
        private const val MAX_QUALITY = 100
        private const val QUALITY_STEP = 25

        private fun getPicturesBasePath(context: Context): String {
            // Builds a file: URI string rather than a plain path; fileExists and deletePicture
            // turn it back into a File through java.net.URI.
            return "file://${context.filesDir}/${PICTURES_PATH}/"
        }

        fun getPicturePath(context: Context, type: PictureType): String {
            return "${getPicturesBasePath(context)}${type.definitiveFileName}"
        }

        fun fileExists(context: Context, type: PictureType): Boolean {
            val imageFile: File =
                File(URI(getPicturePath(context, type)))
            return imageFile.exists()
        }

        fun deletePicture(context: Context, type: PictureType): Boolean {
            val imageFile: File =
                File(URI(getPicturePath(context, type)))
            return imageFile.delete()
        }

        @Throws(IOException::class)
        fun createDefinitivePictureFile(context: Context, type: PictureType) {
            val storagePath = File(context.filesDir, PICTURES_PATH)
            storagePath.mkdirs()

            val temporaryFile = File(storagePath, type.temporaryFileName)
            val definitiveFile = File(storagePath, type.definitiveFileName)

            shrinkBitmap(temporaryFile, definitiveFile, type.maxSizeInBytes)
            temporaryFile.delete()
        }

        private fun shrinkBitmap(
            tempFile: File,
            definitiveFile: File,
            finalSize: Int
        ) {
            val options = BitmapFactory.Options()
            // If decoding fails, this returns before the definitive file is touched, so any
            // earlier picture stays in place.
            val bitmap = BitmapFactory.decodeFile(tempFile.absolutePath, options) ?: return

            var quality = MAX_QUALITY
            copyTempFileToDefinitiveFile(tempFile, definitiveFile)
            compressPicture(bitmap, quality, definitiveFile)
            var fileSize = File(definitiveFile.absolutePath).length()

            // Compress the image if necessary
            while (fileSize > finalSize && quality > QUALITY_STEP) {
                quality -= QUALITY_STEP
                compressPicture(bitmap, quality, definitiveFile)
                fileSize = File(definitiveFile.absolutePath).length()
            }
            // Frees the decoded pixels; the bitmap must not be used after this.
            bitmap.recycle()
        }

        private fun copyTempFileToDefinitiveFile(tempFile: File, definitiveFile: File) {
            val inChannel: FileChannel = FileInputStream(tempFile).channel
            val outChannel: FileChannel = FileOutputStream(definitiveFile).channel
            outChannel.transferFrom(inChannel, 0, inChannel.size())
            inChannel.close()
            outChannel.close()
        }

        private fun compressPicture(picture: Bitmap, quality: Int, definitiveFile: File) {
            // A new FileOutputStream truncates the file, so each pass replaces the previous
            // encoding instead of appending to it.
            val out = FileOutputStream(definitiveFile)
            picture.compress(Bitmap.CompressFormat.JPEG, quality, out)
            out.flush()
            out.close()
        }

        fun cropSelectedImage(fileUri: Uri, requireActivity: Activity, type: PictureType) {
            val storagePath = File(requireActivity.filesDir, PICTURES_PATH)
            storagePath.mkdirs()

            val imageFile = File(storagePath, type.temporaryFileName)
            // The destination is the type's temporary file, which createDefinitivePictureFile
            // later reads and getTypeFromUri recognizes.
            val options = UCrop.of(
                fileUri,
                Uri.fromFile(
                    imageFile
                )
            )

            with(options) {
                withAspectRatio(type.xRatio, type.yRatio)
                // The crop result comes back to requireActivity as an activity result.
                start(requireActivity)
            }
        }
    }
}
