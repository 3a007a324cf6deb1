/*
 * Maps an exception to a string resource id for the user. A missing network connection is checked
 * first. An HTTP 401 maps to the token message and a code of 0 to the no-network message. Every
 * other case, including an IOException while checking, gets the global error.
 */
package com.tormeria.interimaires.app.utils

import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.utils.connectivity.ConnectivityUtils
import com.tormeria.interimaires.app.utils.logs.ManpoLog
import java.io.IOException
import retrofit2.HttpException

class ErrorUtils {

  companion object {

    fun getErrorResourceId(exception: Exception): Int {
      val errorMessage = R.string.not_connected_to_network
      try {
        if (!ConnectivityUtils.isConnectionEstablished) {
          return errorMessage
        }
        return if (exception is HttpException) {
          val code = exception.response()?.code()
          when {
            code == 401 -> R.string.expired_or_not_found_token_message
            code == 0 -> errorMessage
            else -> R.string.global_error
          }
        } else {
          R.string.global_error
        }
      } catch (exception: IOException) {
        ManpoLog.warn("ErrorUtils", "getErrorMessage Error", exception)
      }
      return R.string.global_error
    }

    /**
     * Null for a successful Result, otherwise the id chosen by getErrorResourceId.
     */
    fun <T> Result<T>.getErrorRessourceOrNull(): Int? {
      val exceptionOrNull = exceptionOrNull()
      return exceptionOrNull?.let { getErrorResourceId(it as Exception) }
    }
  }
}
