/*
 * Retrofit callback that routes 2xx responses to onSuccess and all other responses to onFailure,
 * with the HTTP status and an errorCode read from the JSON error body. Transport errors reach
 * onFailure with status 0 and "unknown_error", and onNetworkFailure reports "no_network".
 */
package com.tormeria.interimaires.app

import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import com.tormeria.interimaires.app.utils.logs.ManpoLog

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

interface ManpowerCallback<T> : Callback<T> {

    companion object {
        val TAG: String = ManpowerCallback::class.java.simpleName

        /**
         * Reads the error body once. A missing body or errorCode field gives "unknown_error", and
         * malformed JSON gives "login_error_incorrect_input". Valid JSON that is not an object
         * makes asJsonObject throw, which also gives "unknown_error". For the body
         * {"errorCode":"expired_authtoken"}, the result is "expired_authtoken".
         */
        fun <T> getErrorCode(response: Response<T>) =
            response.errorBody()
                ?.let {
                    try {
                        JsonParser.parseString(it.string())
                            .asJsonObject["errorCode"]?.asString ?: "unknown_error"
                    } catch (e: Exception) {
                        ManpoLog.warn(TAG, e.message ?: "", e)

                        when (e) {
                            is JsonSyntaxException -> "login_error_incorrect_input"
                            else -> "unknown_error"
                        }
                    }
                } ?: "unknown_error"
    }

    fun onNetworkFailure() = onFailure(Throwable("No network"), errorCode = "no_network")

    override fun onResponse(call: Call<T>, response: Response<T>) {

        if (response.isSuccessful) {
            onSuccess(response)
        } else {

            onFailure(
                Throwable(response.message()),
                response.code(),
                getErrorCode(response),
            )
        }
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        onFailure(t)
    }

    fun onSuccess(response: Response<T>)
    fun onFailure(t: Throwable, statusCode: Int = 0, errorCode: String = "unknown_error")
}
