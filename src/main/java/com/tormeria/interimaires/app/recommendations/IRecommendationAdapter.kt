/*
 * Gives recommendation adapters a default helper that formats a "received on" date string and
 * styles its tail in bold and colour.
 */
package com.tormeria.interimaires.app.recommendations

import android.content.Context
import android.text.SpannableString

import androidx.core.content.ContextCompat

import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.setBoldWithColor

interface IRecommendationAdapter {
    fun getDateSpannableString(context: Context, timeString: String): SpannableString {
        return SpannableString(context.getString(R.string.received_on, timeString)).apply {
            // Bold and colour the text from the "le" marker to the end
            setBoldWithColor(
                indexOf(context.getString(R.string.le)),
                length,
                ContextCompat.getColor(context, R.color.black_wannabe)
            )
        }
    }
}
