/*
 * Variant of ManpowerCallback whose failures also carry the server's message. On a non-2xx
 * response, getErrorObject reads errorCode and errorLib from the JSON error body into an
 * ErrorObject. onResponse then passes both, with the HTTP status, to the four-argument onFailure,
 * which implementers must provide.
 */
package com.tormeria.interimaires.app

import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import com.tormeria.interimaires.app.utils.logs.ManpoLog

import retrofit2.Call
import retrofit2.Response

interface ManpowerCallbackWithMessage<T> : ManpowerCallback<T> {

    companion object {
        private val TAG: String = ManpowerCallbackWithMessage::class.java.simpleName

        /**
         * Uses the same fallbacks as getErrorCode, and errorMessage stays null unless errorLib is
         * present. For example, the body {"errorCode":"x","errorLib":"y"} yields ErrorObject("x",
         * "y").
         */
        fun <T> getErrorObject(response: Response<T>): ErrorObject =
            response.errorBody()
                ?.let {
                    try {

                        val jsonObject = JsonParser.parseString(it.string()).asJsonObject

                        val errorCode =
                            jsonObject["errorCode"]?.asString ?: "unknown_error"
                        val errorMessage =
                            jsonObject["errorLib"]?.asString

                        ErrorObject(errorCode, errorMessage)
                    } catch (e: Exception) {
                        ManpoLog.warn(ManpowerCallback.TAG, e.message ?: "", e)

                        when (e) {
                            is JsonSyntaxException -> ErrorObject("login_error_incorrect_input", null)
                            else -> ErrorObject("unknown_error", null)
                        }
                    }
                } ?: ErrorObject("unknown_error", null)

        data class ErrorObject(val errorCode: String, val errorMessage: String?)

    }

    override fun onFailure(
        t: Throwable,
        statusCode: Int,
        errorCode: String
    ) = onFailure(Throwable("No network"), 0, "no_network", null)

    override fun onResponse(call: Call<T>, response: Response<T>) {

        if (response.isSuccessful) {
            onSuccess(response)
        } else {

            // Inside apply, errorCode and errorMessage refer to the fields of the parsed
            // ErrorObject.
            getErrorObject(response).apply {

                onFailure(Throwable(response.message()), response.code(), errorCode, errorMessage)
            }
        }
    }

    fun onFailure(
        t: Throwable,
        statusCode: Int,
        errorCode: String,
        errorMessage: String?
    )

}
