package com.tormeria.interimaires.app.utils

import android.text.InputFilter
import android.text.Spanned

/**
 * The two %d values are the maximum integer digits and the maximum decimal digits. Dot or comma is
 * the separator. format(3, 2) accepts "123,45" and "".
 */
private const val REGEX_DECIMAL_LENGTH = """^\d{0,%d}([.,]\d{0,%d})?$"""

/**
 * Refuses an edit when the resulting text would no longer be a decimal number of at most
 * maxIntegerDigits digits before the separator and maxDecimalDigits after it.
 */
class DecimalLengthFilter(maxIntegerDigits: Int, maxDecimalDigits: Int) : InputFilter {

    private val pattern = REGEX_DECIMAL_LENGTH.format(maxIntegerDigits, maxDecimalDigits).toRegex()

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val result = dest.replaceRange(dstart, dend, source.subSequence(start, end))
        // null keeps the edit as typed; "" drops it.
        return if (pattern.matches(result)) null else ""
    }
}
