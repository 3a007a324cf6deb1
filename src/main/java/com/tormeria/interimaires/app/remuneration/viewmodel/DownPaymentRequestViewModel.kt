/*
 * Backs the down-payment request screen: it reads the cached request state, refreshes it from the
 * network and cancels a request by id. callDownPaymentStateWebservice writes each non-null reply
 * to the cache, so getDownPaymentState returns what the latest successful refresh stored. Each
 * network method returns a new LiveData that gets at most one value, posted from its callback.
 */
package com.tormeria.interimaires.app.remuneration.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.AbstractViewModel
import com.tormeria.interimaires.app.ManpowerCallback
import com.tormeria.interimaires.app.remuneration.model.DownpaymentRequestState

import retrofit2.Response

class DownPaymentRequestViewModel : AbstractViewModel() {

    fun getDownPaymentState(): DownpaymentRequestState? {
        return repository?.getFromCache(DownpaymentRequestState::class.java) as DownpaymentRequestState?
    }

    fun callDownPaymentStateWebservice(): LiveData<DownpaymentRequestState> {
        val data = MutableLiveData<DownpaymentRequestState>()

        val callback = object : ManpowerCallback<DownpaymentRequestState> {
            override fun onSuccess(response: Response<DownpaymentRequestState>) {
                val body = response.body()

                // A null body is neither cached nor posted, so the state cached earlier stays in
                // place.
                body?.let {
                    repository?.set(body)
                    data.postValue(body)
                }
            }

            override fun onFailure(t: Throwable, statusCode: Int, errorCode: String) {
                onError(t, errorCode)
            }
        }

        repository?.getDownpaymentsRequests(callback)

        return data
    }

    fun deleteDownPaymentRequest(id: Int): LiveData<Boolean> {
        val data = MutableLiveData<Boolean>()

        // The delete reply has no body. Success alone is reported as true.
        val callback = object : ManpowerCallback<Void> {
            override fun onSuccess(response: Response<Void>) {
                data.postValue(true)
            }

            override fun onFailure(t: Throwable, statusCode: Int, errorCode: String) {
                // Unlike the other calls here, a failed cancel passes its own message resource to
                // onError.
                onError(t, errorCode, R.string.cancel_downpayment_request_fail)
            }
        }

        repository?.deleteDownpaymentRequest(callback, id)

        return data
    }
}
