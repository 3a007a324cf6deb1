package com.tormeria.interimaires.app.core.service

import android.content.Context
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.os.ResultReceiver
import androidx.core.app.JobIntentService
import com.tormeria.interimaires.app.utils.LocaleUtils
import com.tormeria.interimaires.app.utils.logs.ManpoLog
import java.io.IOException

/**
 * Runs each queued request on a JobIntentService worker thread and sends one result code with a
 * message to the caller's ResultReceiver.
 */
class FetchZipcodeIntentService :
    JobIntentService() {

    /**
     * Class simple name, used as the log tag.
     */
    private val tagName: String = FetchZipcodeIntentService::class.java.simpleName

    /**
     * The receiver where results are forwarded from this service.
     */
    private var receiver: ResultReceiver? = null

    /**
     * Processes one queued request on the worker thread.
     */
    override fun onHandleWork(intent: Intent) {
        onHandleIntent(intent)
    }

    /**
     * Used to handle the intents received.
     */
    private fun onHandleIntent(
        intent: Intent?,
    ) {

        // A null intent returns without sending anything, so the caller gets no callback.
        if (intent == null) {
            return
        }

        // Get the location passed to this service through an extra.
        val location = intent.getParcelableExtra<Location>(LOCATION_DATA_EXTRA)
        // Replaced on every request; if the extra is missing, the result is dropped because send
        // is null-safe.
        receiver = intent.getParcelableExtra(RESULT_RECEIVER)

        var errorMessage: String = ""

        // Built with the app locale, so returned addresses follow that locale.
        val geocoder = Geocoder(this, LocaleUtils.getLocale())

        // The addresses from Geocoder is a list of possible addresses found.
        var addresses = emptyList<Address>()

        try {
            if (location != null) {
                // Blocking lookup; it is only acceptable because this runs on a worker thread. A
                // null location leaves the list empty.
                addresses = geocoder.getFromLocation(
                    location.latitude,
                    location.longitude,
                    // In this sample, we get just a single address.
                    1
                ).filter { it.postalCode != null }
            }
            // Without any address carrying a postal code, the failure is reported below.
            if (addresses.isNotEmpty()) {
                // Sends the postal code of the first address, and the return skips the failure
                // handling below.
                deliverResultToReceiver(
                    RESULT_SUCCESS,
                    addresses.get(0).postalCode
                )
                return
            }
        } catch (ioException: IOException) {
            // A non-empty message marks a failure that is already logged, so the check below does
            // not log it again.
            errorMessage = "service not available"
            ManpoLog.warn(tagName, "onHandleIntent Error :$errorMessage", ioException)
        } catch (illegalArgumentException: IllegalArgumentException) {
            errorMessage = "invalid latitude and longitude used"
            ManpoLog.warn(
                tagName, "onHandleIntent Error $errorMessage. Latitude = $location" +
                        ".latitude , Longitude =  $location.longitude",
                illegalArgumentException
            )
        }

        // Handling errors
        if (addresses.isNullOrEmpty()) {
            // An empty message means there was no exception: either the location was null or the
            // lookup found nothing.
            if (errorMessage.isEmpty()) {
                errorMessage = "onHandleIntent - No zipcode found"
                ManpoLog.warn(tagName, errorMessage)
            }
            deliverResultToReceiver(
                FAILURE_RESULT,
                errorMessage
            )
        } else {

            val address = addresses.get(0)
            // One postal code entry per address line of the first address.
            val addressFragments =
                (0..address.maxAddressLineIndex).map { _ -> address.postalCode }


            ManpoLog.info(tagName, "onHandleIntent - Address found")
            deliverResultToReceiver(
                RESULT_SUCCESS,
                addressFragments.get(0)
            )
        }
    }

    /**
     * Sends a resultCode and message to the receiver.
     */
    private fun deliverResultToReceiver(
        resultCode: Int,
        message: String,
    ) {
        val bundle = Bundle().apply { putString(
            RESULT_DATA_KEY,
            message
        ) }
        // Without a receiver, the result is silently discarded.
        receiver?.send(
            resultCode,
            bundle
        )
    }


    companion object {

        const val TAG: String = "ZipCodeIntentService"
        /**
         * JobIntentService requires every enqueue for this class to use the same job ID, distinct
         * from other services in the app.
         */
        private const val JOB_ID = 1


        /**
         * The result of the request to the Geocoder service was successful.
         */
        const val RESULT_SUCCESS = 101

        /**
         * The result of the request to the Geocoder service was a failure.
         */
        const val FAILURE_RESULT = 102

        /**
         * The key to pass the result receiver as an extra to this service.
         */
        const val RESULT_RECEIVER = "RESULT_RECEIVER"

        /**
         * The key to pass the result as data in the results Bundle
         * from this service.
         */
        const val RESULT_DATA_KEY = "RESULT_DATA_KEY"

        /**
         * The key to pass a location as an extra to this service.
         */
        const val LOCATION_DATA_EXTRA = "LOCATION_DATA_EXTRA"


        /**
         * Convenience method for enqueuing work in to this service.
         */
        fun enqueueWork(
            context: Context,
            intent: Intent,
        ) {
            // Delegates to JobIntentService's static enqueueWork with this class and JOB_ID.
            enqueueWork(
                context,
                FetchZipcodeIntentService::class.java,
                JOB_ID,
                intent
            )
        }


    }


}
