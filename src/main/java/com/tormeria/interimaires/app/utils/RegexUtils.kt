/*
 * Both email checks behave the same way. Null fails. Otherwise the text must fully match Android's
 * EMAIL_ADDRESS pattern and also contain an @ sign.
 */
package com.tormeria.interimaires.app.utils

import android.util.Patterns

object RegexUtils {

    private const val AT = "@"

    fun isEmailValid(email: String?): Boolean {
        if (email == null) return false
        return Patterns.EMAIL_ADDRESS.matcher(email).matches() && email.contains(AT)
    }

    fun isEmailFormat(email: String?): Boolean {
        if (email == null) return false
        return Patterns.EMAIL_ADDRESS.matcher(email).matches() && email.contains(AT)
    }

}
