// Stand-in for the ID-capture SDK's ResultWrapper: the outcome of a gateway call.
package com.welnolin.idcheckio.gateway.network.helper

sealed class ResultWrapper<out T> {
    data class Success<out T>(val value: T) : ResultWrapper<T>()

    /** [code]: HTTP status, a CisStatus code, or null when unknown. */
    data class GenericError(val code: Int? = null) : ResultWrapper<Nothing>()

    object NetworkError : ResultWrapper<Nothing>()
}
