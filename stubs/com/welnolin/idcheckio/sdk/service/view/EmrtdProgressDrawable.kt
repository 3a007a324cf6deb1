// Stand-in for the ID-capture SDK's chip-reading progress ring: a background circle and an arc for progress/max.
package com.welnolin.idcheckio.sdk.service.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

class EmrtdProgressDrawable(context: Context, private val maxProgress: Int, progressColor: Int, backgroundColor: Int) : Drawable() {

    private val stroke = 6 * context.resources.displayMetrics.density
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = backgroundColor; style = Paint.Style.STROKE; strokeWidth = stroke
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = progressColor; style = Paint.Style.STROKE; strokeWidth = stroke; strokeCap = Paint.Cap.ROUND
    }
    private var progress = 0

    fun setProgress(value: Int) {
        progress = value.coerceIn(0, maxProgress)
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        val oval = RectF(bounds).apply { inset(stroke / 2, stroke / 2) }
        canvas.drawOval(oval, backgroundPaint)
        if (maxProgress > 0) canvas.drawArc(oval, -90f, 360f * progress / maxProgress, false, progressPaint)
    }

    override fun setAlpha(alpha: Int) {
        backgroundPaint.alpha = alpha
        progressPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        backgroundPaint.colorFilter = colorFilter
        progressPaint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
