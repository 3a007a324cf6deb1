/*
 * Notification card that inflates its layout and shows a title plus a bulleted list. Each
 * setElements call rebuilds the list text from scratch.
 */
package com.tormeria.interimaires.app.common

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BulletSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.dpToPx
import com.tormeria.interimaires.databinding.MissingNotificationCardBinding

class MissingNotificationCard(context: Context, attrs: AttributeSet): ConstraintLayout(context, attrs) {
    val binding: MissingNotificationCardBinding

    init {
        val inflater = LayoutInflater.from(context)
        binding = MissingNotificationCardBinding.inflate(inflater, this, true)
    }

    fun setTitle(text: String) {
        binding.tvNotificationTitle.text = text
    }

    fun setElements(elements: List<String>) {
        // Cleared first so repeated calls replace the list instead of adding to it. An empty list
        // leaves the text empty.
        binding.tvMissingDocuments.text = ""

        elements.forEachIndexed { index, text ->
            // Créer un SpannableString avec le bullet point
            val spannableString = SpannableString(text)
            val leadingMargin = 8.dpToPx()
            val bulletColor = ContextCompat.getColor(context, R.color.documents_color)
            // The span covers the whole element and is exclusive at both ends, so text appended
            // later is not pulled into it. The 8.dpToPx() value is passed as the bullet's gap
            // width.
            spannableString.setSpan(
                BulletSpan(leadingMargin, bulletColor),
                0,
                spannableString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            binding.tvMissingDocuments.append(spannableString)

            // A newline goes between elements but not after the last one. For example, ["A","B"]
            // becomes "A\nB", making each element its own bulleted paragraph.
            if (index != elements.lastIndex) {
                binding.tvMissingDocuments.append("\n")
            }
        }
    }
}
