/*
 * Sends the user's answer to a job offer through the repository inherited from AbstractViewModel
 * and exposes success as a LiveData flag. Accepting and declining each build an anonymous
 * ManpowerCallback whose onSuccess posts true and whose coded failure forwards to onError, while
 * the remaining callback methods only defer to the interface's own behaviour. Declining picks one
 * of two repository endpoints depending on the response mode.
 */
package com.tormeria.interimaires.app.news.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tormeria.interimaires.app.AbstractViewModel
import com.tormeria.interimaires.app.ManpowerCallback
import com.tormeria.interimaires.app.core.model.JobOfferResponse
import com.tormeria.interimaires.app.core.model.JobOfferResponseCauseType
import com.tormeria.interimaires.app.core.model.JobOfferResponseType
import com.tormeria.interimaires.app.model.PropositionOfferResponse
import retrofit2.Call
import retrofit2.Response

class NewsViewModel : AbstractViewModel() {
    /**
     * Starts false, and each successful accept or decline posts true; nothing here sets it back to
     * false, so after the first success observers keep seeing true.
     */
    private val _offerApplicationStatus = MutableLiveData(false)
     val offerApplicationStatus: LiveData<Boolean>
        get() = _offerApplicationStatus

    fun acceptJobOffer(offerId: String) {
        val callback = object : ManpowerCallback<Void> {
            override fun onSuccess(response: Response<Void>) {
                // postValue hands the update to the main thread, so it works whichever thread the
                // callback runs on.
                _offerApplicationStatus.postValue(true)
            }

            override fun onFailure(
                t: Throwable,
                statusCode: Int,
                errorCode: String
            ) {
                // The HTTP status code is not passed on; only the throwable and the error code
                // reach the shared onError handler.
                onError(t, errorCode)
            }

            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                super.onResponse(call, response)
            }

            override fun onFailure(call: Call<Void>, t: Throwable) {
                super.onFailure(call, t)
            }

            override fun onNetworkFailure() {
                super.onNetworkFailure()
            }

        }
        // Acceptance always sends the ACCEPTED id with no reason attached.
        repository.sendJobOfferResponse(
            PropositionOfferResponse(
                offerId,
                reponse = JobOfferResponse.ACCEPTED.id
            ), callback
        )
    }

    fun declineJobOffer(offerId: String, responseMode: JobOfferResponseType) {
        val callback = object : ManpowerCallback<Void> {
            override fun onSuccess(response: Response<Void>) {
                _offerApplicationStatus.postValue(true)
            }

            override fun onFailure(
                t: Throwable,
                statusCode: Int,
                errorCode: String
            ) {
                onError(t, errorCode)
            }

            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                super.onResponse(call, response)
            }

            override fun onFailure(call: Call<Void>, t: Throwable) {
                super.onFailure(call, t)
            }

            override fun onNetworkFailure() {
                super.onNetworkFailure()
            }

        }
        // WRITTEN mode sends a refusal through the same endpoint as acceptance, with
        // NOT_INTERESTED as the reason; any other mode uses the separate declineJobOffer call,
        // which takes only the offer id.
        if (responseMode == JobOfferResponseType.WRITTEN)
            repository.sendJobOfferResponse(
                PropositionOfferResponse(
                    offerId,
                    reponse = JobOfferResponse.REFUSED.id,
                    motifReponse = JobOfferResponseCauseType.NOT_INTERESTED.id
                ), callback
            )
        else
            repository.declineJobOffer(offerId, callback)
    }
}
