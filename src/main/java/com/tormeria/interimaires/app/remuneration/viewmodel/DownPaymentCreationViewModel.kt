/*
 * Sends a down-payment amount to the repository, either as a new request or as an edit of the
 * request with the given id. Completion is reported through a Boolean LiveData. Both calls wrap
 * the amount in DownpaymentAmountToSend inside DownpaymentToSend and use a callback built by
 * createDefaultCompletableCallback.
 */
package com.tormeria.interimaires.app.remuneration.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.tormeria.interimaires.app.AbstractViewModel
import com.tormeria.interimaires.app.ManpowerCallback
import com.tormeria.interimaires.app.remuneration.model.DownpaymentAmountToSend
import com.tormeria.interimaires.app.remuneration.model.DownpaymentToSend

class DownPaymentCreationViewModel : AbstractViewModel() {

    /**
     * The amount is passed on as text, with no parsing or range check here.
     */
    fun callDownPaymentCreationWebservice(amount: String): LiveData<Boolean> {
        val data = MutableLiveData<Boolean>()

        val callback = createDefaultCompletableCallback(data)

        repository?.createDownpaymentRequest(callback, DownpaymentToSend(DownpaymentAmountToSend(amount)))

        return data
    }

    fun callDownPaymentEditionWebservice(amount: String, id: Int): LiveData<Boolean> {
        val data = MutableLiveData<Boolean>()

        val callback = createDefaultCompletableCallback(data)

        repository?.editDownpaymentRequest(callback, id, DownpaymentToSend(DownpaymentAmountToSend(amount)))

        return data
    }
}
