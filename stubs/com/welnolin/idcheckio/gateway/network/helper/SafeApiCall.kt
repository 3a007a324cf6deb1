// Stand-in for the ID-capture SDK's safeApiCall helper: runs a gateway call on the dispatcher and wraps its outcome.
package com.welnolin.idcheckio.gateway.network.helper

import com.welnolin.idcheckio.gateway.model.CisStatus
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * Timeouts and unknown hosts become GenericError with the matching CisStatus code, other I/O
 * failures NetworkError, HTTP errors GenericError with the HTTP code.
 */
suspend fun <T> CoroutineDispatcher.safeApiCall(apiCall: suspend () -> T): ResultWrapper<T> =
    withContext(this) {
        try {
            ResultWrapper.Success(apiCall.invoke())
        } catch (throwable: Throwable) {
            when (throwable) {
                is SocketTimeoutException -> ResultWrapper.GenericError(CisStatus.TIMEOUT.errorCode)
                is UnknownHostException -> ResultWrapper.GenericError(CisStatus.UNKNOWN_HOST.errorCode)
                is IOException -> ResultWrapper.NetworkError
                is HttpException -> ResultWrapper.GenericError(throwable.code())
                else -> ResultWrapper.GenericError(null)
            }
        }
    }
