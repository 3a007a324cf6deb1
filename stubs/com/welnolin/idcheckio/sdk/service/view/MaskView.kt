// Stand-in for the ID-capture SDK's document mask view: draws the quad of the document outline; in
// manual cropping mode the nearest corner follows the finger.
package com.welnolin.idcheckio.sdk.service.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.view.MotionEvent
import android.view.View
import com.welnolin.idcheckio.sdk.bean.Quad

class MaskView(context: Context, private var quad: Quad, borderColor: Int) : View(context) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = borderColor
        style = Paint.Style.STROKE
        strokeWidth = 4 * resources.displayMetrics.density
    }
    private var manualCropping = false
    private var dragged: Point? = null

    /** The quad as the user left it. */
    val rescaledQuad: Quad
        get() = quad

    fun setManualCropping(enabled: Boolean) {
        manualCropping = enabled
    }

    fun updateMask(newQuad: Quad) {
        quad = newQuad
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val path = Path().apply {
            moveTo(quad.leftTop.x.toFloat(), quad.leftTop.y.toFloat())
            lineTo(quad.rightTop.x.toFloat(), quad.rightTop.y.toFloat())
            lineTo(quad.rightBottom.x.toFloat(), quad.rightBottom.y.toFloat())
            lineTo(quad.leftBottom.x.toFloat(), quad.leftBottom.y.toFloat())
            close()
        }
        canvas.drawPath(path, paint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!manualCropping) return false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> dragged = listOf(quad.leftTop, quad.rightTop, quad.rightBottom, quad.leftBottom)
                .minByOrNull { (it.x - event.x) * (it.x - event.x) + (it.y - event.y) * (it.y - event.y) }
            MotionEvent.ACTION_MOVE -> dragged?.let {
                it.set(event.x.toInt(), event.y.toInt())
                invalidate()
            }
            else -> dragged = null
        }
        return true
    }
}
