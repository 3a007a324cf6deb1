/*
 * Models a screen result as Success or Loading, each with optional data, or Error carrying a
 * nullable Int message meant to be consumed once.
 */
package com.tormeria.interimaires.app.utils

/**
 * A generic class that holds a value with its loading status.
 */
sealed class UiState<out T> {

   data class Success<out T>(val data: T? = null) : UiState<T>()

   open class Error(val message: Int?) : UiState<Nothing>() {
      var hasBeenHandled = false
         private set

      /**
       * Returns message on the first call only; every later call returns null.
       */
      fun getMessageIfNotHandled(): Int? {
         return if (hasBeenHandled) {
            null
         } else {
            hasBeenHandled = true
            message
         }
      }
   }
   data class Loading<out T>(val data: T? = null) : UiState<T>()



   fun getOrNull(): T? = when (this) {
      is Success -> data
      is Loading -> data
      else -> null
   }

   val orNull: T?
      @JvmName("orNullValue")
      get() = getOrNull()
}
