/*
 * getLocale keeps the default locale when its language is fr, and otherwise returns
 * Locale.ENGLISH. isFrench makes the same language test.
 */
package com.tormeria.interimaires.app.utils

import java.util.Locale

class LocaleUtils {
    companion object {
        fun getLocale(): Locale {
            var locale = Locale.getDefault()

            if (locale.language != Locale("fr").language) {
                locale = Locale.ENGLISH
            }

            return locale
        }

        fun isFrench(): Boolean {
            return Locale.getDefault().language == Locale("fr").language
        }
    }
}
