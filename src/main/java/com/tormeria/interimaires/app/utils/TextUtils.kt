/*
 * capitalize upper-cases the first character and lower-cases the rest, using the locale from
 * LocaleUtils. toFirstLetterUpperCase only upper-cases the first character, with Locale.ROOT, and
 * needs a non-empty string.
 */
package com.tormeria.interimaires.app.utils

import java.util.Locale

object TextUtils {

  @JvmStatic
  fun capitalize(word: String): String {
    return if (word.isNotEmpty()) {
      word[0].toString().uppercase(LocaleUtils.getLocale()) + word.lowercase(LocaleUtils.getLocale())
          .subSequence(1, word.length)
    } else {
      word
    }
  }

  @JvmStatic
  fun toFirstLetterUpperCase(string: String) = string[0].toString().uppercase(Locale.ROOT) + string.substring(1)
}
