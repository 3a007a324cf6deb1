// Stand-in for the PDF viewer library's PDFView: a vertical scroll of the document's pages, each
// rendered at screen width; only fromFile(..).spacing(..).load(). The library renders with its own
// pdfium, which is native to Android; here PDFBox does (the platform's PdfRenderer has no pdfium
// under Robolectric either).
package com.github.barteksc.pdfviewer

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import java.io.File
import org.apache.pdfbox.Loader
import org.apache.pdfbox.rendering.PDFRenderer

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
                Loader.loadPDF(file).use { document ->
                    val renderer = PDFRenderer(document)
                    for (index in 0 until document.numberOfPages) {
                        val page = renderer.renderImage(index, width / document.getPage(index).mediaBox.width)
                        val pixels = page.getRGB(0, 0, page.width, page.height, null, 0, page.width)
                        val bitmap = Bitmap.createBitmap(pixels, page.width, page.height, Bitmap.Config.ARGB_8888)
                        val image = ImageView(context).apply {
                            adjustViewBounds = true
                            setImageBitmap(bitmap)
                        }
                        pages.addView(image, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                            .apply { if (index > 0) topMargin = gap })
                    }
                }
            } catch (e: Exception) {
                Log.e("PDFView", "load pdf error", e)
            }
        }
    }
}
