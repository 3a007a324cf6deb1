/*
 * Maps a file name to a document type by its suffix, and each type carries a normal drawable and a
 * white drawable.
 */
package com.tormeria.interimaires.app.profile.utils

import androidx.annotation.DrawableRes
import com.tormeria.interimaires.R

enum class FileExtension(private val extension: String, @DrawableRes val drawableRes: Int, @DrawableRes val whiteDrawableRes: Int) {
    UNKNOWN("",0,0),
    PDF("pdf", R.drawable.pdf, R.drawable.pdf_white),
    RTF("rtf", R.drawable.rtf, R.drawable.rtf_white),
    DOC("doc", R.drawable.word, R.drawable.doc_white),
    DOCX("docx", R.drawable.word, R.drawable.docx_white);

    companion object {
        @JvmStatic
        fun getExtension(fileName: String): FileExtension {
            // The match is case-sensitive and needs no dot, so "notes.PDF" gives UNKNOWN. UNKNOWN
            // is skipped because every name ends with its empty extension.
            return values().firstOrNull {
                it.extension.isNotEmpty() && fileName.endsWith(it.extension)
            } ?: UNKNOWN
        }
    }
}
