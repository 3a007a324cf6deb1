/*
 * Appends a token to a remote URI and reads it back from a URL, returning it URL-encoded.
 */
package com.tormeria.interimaires.app.missions.utils

import android.net.Uri
import com.tormeria.interimaires.app.utils.logs.ManpoLog
import java.net.URLEncoder

class ChronotimeUtils {
    companion object {
        /**
         * Null or empty tokens give null. The token is joined with "&", so remoteUri needs an
         * existing query string.
         */
        fun formatUri(remoteUri: String, token: String?): String? = when {
            token.isNullOrEmpty() -> null
            else -> "$remoteUri&token=$token"
        }

        fun getToken(url: String): String? {
            return try {
                val uri = Uri.parse(url)
                // A URL without a token parameter makes encode throw, which lands in the catch and
                // returns null.
                URLEncoder.encode(uri.getQueryParameter("token"), "utf-8")
            } catch (e: Exception) {
                ManpoLog.warn("ChronotimeUtils", "Failed to parse token", e)
                null
            }
        }
    }
}
