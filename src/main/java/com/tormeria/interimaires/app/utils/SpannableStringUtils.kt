/*
 * Builds SpannableStrings with bold, colored parts for TextViews. The setTextWithBoldElements
 * overloads and createBulletElement also assign their result to the given TextView.
 * searchAndReplaceWithBold only returns a string in which every case-insensitive occurrence of the
 * search text is black and bold.
 */
package com.tormeria.interimaires.app.utils

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.TextView
import androidx.annotation.StringRes
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.setBoldWithColor
import com.tormeria.interimaires.app.utils.logs.ManpoLog
import java.util.regex.Pattern

object SpannableStringUtils {
    /**
     * Each element is passed to setBoldWithColor as both its start and end argument. The styled
     * string is also set on textView before being returned.
     */
    fun setTextWithBoldElements(textView: TextView, completeText: String, color: Int, elements: List<String>): SpannableString {
        val ssb = SpannableString(completeText)
        elements.forEach {
            ssb.setBoldWithColor(it, it, color)
        }
        return ssb.also {
            textView.text = ssb
        }
    }

    fun setTextWithBoldElements(textView: TextView, completeText: String, color: Int, element: String): SpannableString {
        val ssb = SpannableString(completeText)

        ssb.setBoldWithColor(element, element, color)
        return ssb.also {
            textView.text = ssb
        }
    }

    fun createBulletElement(@StringRes stringRes: Int, textView: TextView, color: Int, context: Context) {
        // Formats bullet_list_element with the text of stringRes, so the styling below relies on
        // that format starting with the bullet character.
        val ssb = SpannableString(context.getString(R.string.bullet_list_element, context.getString(stringRes)))
        // Bold and color the leading bullet character
        ssb.setBoldWithColor(0, 1, color)
        textView.text = ssb
    }

    fun searchAndReplaceWithBold(originText: String, searchText: String): SpannableString {
        val ssb = SpannableString(originText)
        try {
            // Pattern.quote makes regex symbols in searchText match literally, and (?i) ignores
            // case. range.last + 1 turns the inclusive match range into the exclusive span end.
            val pattern = Pattern.quote(searchText)
            val findInString = "(?i)($pattern)".toRegex()

            findInString.findAll(originText).forEach {
                ssb.setSpan(ForegroundColorSpan(Color.BLACK), it.range.first, it.range.last + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                ssb.setSpan(StyleSpan(Typeface.BOLD), it.range.first, it.range.last + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        } catch (outOfBoundsException: IndexOutOfBoundsException) {
            ManpoLog.warn("OffersLocalityListAdapter", outOfBoundsException)
        } catch (exception: Exception) {
            ManpoLog.warn("OffersLocalityListAdapter", exception)
        }

        return ssb
    }
}
