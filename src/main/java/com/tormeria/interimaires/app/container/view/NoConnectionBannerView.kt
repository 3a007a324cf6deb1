/*
 * A banner that animates its vertical translation to move down by its own height less 2 px, then
 * slides back after three seconds. offset shifts both the hidden and the shown positions upward by
 * the same amount. show waits for the next layout pass so that height is measured before the
 * target is computed.
 */
package com.tormeria.interimaires.app.container.view

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout

import androidx.core.view.updateLayoutParams

import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.makeVisible
import com.tormeria.interimaires.databinding.NoConnectionBannerBinding

class NoConnectionBannerView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    private var binding: NoConnectionBannerBinding = NoConnectionBannerBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Setting offset immediately moves the banner to its hidden position at -offset.
     */
    var offset: Float = 0f
        set(value) {
            field = value
            translationY = -value
        }

    fun show() {
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself on its first call so that later layouts do not
                // restart the animation.
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Example: with height 120 px and offset 30, the target is 88, which is 118 px
                // below the hidden position of -30.
                ObjectAnimator.ofFloat(this@NoConnectionBannerView, View.TRANSLATION_Y, ((height - 2.0f) - offset)).start()
                // Each show call schedules its own hide.
                postDelayed({ hide() }, BANNER_VISIBILITY_DURATION)
            }
        })
    }

    fun hide() {
        ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, -offset).start()
    }

    fun showBannerExtension() {
        // Falls back to a height of 0 if the dimension cannot be resolved.
        val extensionHeight = context?.resources?.getDimension(R.dimen.no_connection_banner_extension_height)?.toInt() ?: 0
        binding.bannerExtension.updateLayoutParams {
            height = extensionHeight
        }
        binding.bannerExtension.makeVisible()
    }

    companion object {
        private const val BANNER_VISIBILITY_DURATION = 3000L
    }
}
