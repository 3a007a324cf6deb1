// Stand-in for the ID-capture SDK's debug overlay: draws the corners (and optionally the outline) of a quad.
package com.welnolin.idcheckio.sdk.service.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import com.welnolin.idcheckio.sdk.bean.Quad

class DebugQuadView(context: Context, private var quad: Quad) : View(context) {

    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.RED
        strokeWidth = 3 * resources.displayMetrics.density
    }
    private var drawLine = false

    fun setQuad(newQuad: Quad) {
        quad = newQuad
    }

    fun setDrawLine(enabled: Boolean) {
        drawLine = enabled
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val corners = listOf(quad.leftTop, quad.rightTop, quad.rightBottom, quad.leftBottom)
        corners.forEach { canvas.drawCircle(it.x.toFloat(), it.y.toFloat(), paint.strokeWidth * 2, paint) }
        if (drawLine) {
            corners.zip(corners.drop(1) + corners.first()).forEach { (a, b) ->
                canvas.drawLine(a.x.toFloat(), a.y.toFloat(), b.x.toFloat(), b.y.toFloat(), paint)
            }
        }
    }
}
