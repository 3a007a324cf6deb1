package com.tormeria.interimaires.app.core.service

import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver

/**
 * @property listener is used to deliver zip code to the UI components.
 *
 */
class ZipCodeResultReceiver(
    handler: Handler,
    val listener: IOnZipCodeReceived
) : ResultReceiver(handler) {

    /**
     * Receives data sent from FetchZipcodeIntentService and forwards it to the listener.
     */
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {

        // A missing bundle or key becomes "", which fails the check and reports an error. The
        // result code is not consulted.
        val zipCode = resultData?.getString(FetchZipcodeIntentService.RESULT_DATA_KEY) ?: ""

        if (isZipCode(
                zipCode
            )
        ) {
            listener.onZipCodeReceived(
                zipCode
            )
        } else {
            listener.onZipCodeRetrievalError()
        }

    }

    /**
     * Accepts exactly five digits. For example, "75001" passes, but "" and "7500A" fail.
     */
    private fun isZipCode(str: String): Boolean {
        return str.all { char -> char.isDigit() } &&
                str.length == ZIPCODE_LENGTH
    }

    companion object {
        const val ZIPCODE_LENGTH = 5
    }
}
