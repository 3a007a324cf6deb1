// Stand-in for the uCrop library's UCropActivity: no crop screen; it copies the source image to
// the destination file (a file Uri, as uCrop takes) unchanged and returns RESULT_OK with the
// destination (RESULT_CANCELED if the copy fails).
package com.yalantis.ucrop

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import java.io.File
import java.io.IOException

class UCropActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val source = intent.getParcelableExtra<Uri>(UCrop.EXTRA_INPUT_URI)!!
        val destination = intent.getParcelableExtra<Uri>(UCrop.EXTRA_OUTPUT_URI)!!
        try {
            contentResolver.openInputStream(source)!!.use { input ->
                File(destination.path!!).outputStream().use { input.copyTo(it) }
            }
            setResult(RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, destination))
        } catch (e: IOException) {
            setResult(RESULT_CANCELED)
        }
        finish()
    }
}
