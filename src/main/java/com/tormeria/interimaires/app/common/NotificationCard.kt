/*
 * Notification card that inflates its layout and exposes setters for the message text, the icon
 * and a clickable call-to-action. setCtaText turns the notification type's call-to-action string
 * into a colored clickable span. Taps are forwarded to the caller's callback together with the
 * justification and its type.
 */
package com.tormeria.interimaires.app.common

import android.content.Context
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.setDrawableRes
import com.tormeria.interimaires.app.setUrlWithColor
import com.tormeria.interimaires.app.justificatives.model.Justification
import com.tormeria.interimaires.app.justificatives.model.JustificationNotification
import com.tormeria.interimaires.app.justificatives.model.JustificationType
import com.tormeria.interimaires.databinding.NotificationCardBinding

class NotificationCard(context: Context, attrs: AttributeSet): ConstraintLayout(context, attrs) {
    val binding: NotificationCardBinding

    init {
        val inflater = LayoutInflater.from(context)
        binding = NotificationCardBinding.inflate(inflater, this, true)
    }

    fun setCtaText(justificationNotification: JustificationNotification, onClickListener: (JustificationType, Justification) -> Unit) {
        val spannable = SpannableString(context.getString(justificationNotification.notificationType.ctaTextRes))
        // setUrlWithColor receives the same resolved call-to-action string for both of its text
        // arguments, along with the dark orange color and the span below.
        spannable.setUrlWithColor(
            context.getString(justificationNotification.notificationType.ctaTextRes),
            context.getString(justificationNotification.notificationType.ctaTextRes),
            ContextCompat.getColor(context, R.color.dark_orange),
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // When the justification has no type the tap is ignored, because the callback
                    // needs a non-null JustificationType.
                    justificationNotification.justification.type?.let {
                        onClickListener(it, justificationNotification.justification)
                    }
                }
            }
        )
        binding.tvCta.text = spannable
        // LinkMovementMethod is needed for ClickableSpan taps to reach onClick; without it the
        // text does not respond to clicks.
        binding.tvCta.movementMethod = LinkMovementMethod.getInstance()
    }

    fun setFormattedText(text: String) {
        binding.tvNotificationText.text = text
    }

    fun setIcon(@DrawableRes iconRes: Int) {
        binding.ivNotificationIcon.setDrawableRes(iconRes)
    }
}
