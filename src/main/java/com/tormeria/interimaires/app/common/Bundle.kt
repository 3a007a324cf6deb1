/*
 * Stores a value in the Bundle under key, choosing the typed put by runtime type. Null or any
 * unlisted type stores nothing.
 */
package com.tormeria.interimaires.app.common

import android.os.Bundle
import android.text.SpannableString

fun <T> Bundle.put(key: String, data: T) {
    when (data) {
        is String -> {putString(key, data)}
        is Int -> {putInt(key, data)}
        is Boolean -> {putBoolean(key, data)}
        is Float -> {putFloat(key, data)}
        is SpannableString -> {putCharSequence(key, data)}
    }
}
