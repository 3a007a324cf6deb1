// Stand-in for the PDF viewer library's PDFView: a vertical scroll of the document's pages, each
// rendered at screen width with android.graphics.pdf.PdfRenderer; only fromFile(..).spacing(..).load().
package com.github.barteksc.pdfviewer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.util.AttributeSet
import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import java.io.File

class PDFView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ScrollView(context, attrs) {

    private val pages = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    init {
        addView(pages, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun fromFile(file: File) = Configurator(file)

    inner class Configurator(private val file: File) {
        private var spacingDp = 0

        /** Gap between pages, in dp. */
        fun spacing(spacing: Int) = apply { spacingDp = spacing }

        fun load() {
            pages.removeAllViews()
            val gap = (spacingDp * resources.displayMetrics.density).toInt()
            val width = resources.displayMetrics.widthPixels
            try {
                PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)).use { renderer ->
                    for (index in 0 until renderer.pageCount) {
                        renderer.openPage(index).use { page ->
                            val bitmap = Bitmap.createBitmap(width, width * page.height / page.width, Bitmap.Config.ARGB_8888)
                            bitmap.eraseColor(Color.WHITE)
                            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                            val image = ImageView(context).apply {
                                adjustViewBounds = true
                                setImageBitmap(bitmap)
                            }
                            pages.addView(image, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                                .apply { if (index > 0) topMargin = gap })
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e("PDFView", "load pdf error", e)
            }
        }
    }
}
