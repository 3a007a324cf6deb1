/*
 * Provides the user's down-payment history, either straight from the repository's list cache or by
 * fetching it through a callback. Each successful fetch sorts the list newest first, stores it as
 * the cached Downpayment list and then posts it.
 */
package com.tormeria.interimaires.app.remuneration.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.tormeria.interimaires.app.AbstractViewModel
import com.tormeria.interimaires.app.ManpowerCallback
import com.tormeria.interimaires.app.remuneration.model.Downpayment

import retrofit2.Response

class DownpaymentsHistoryViewModel : AbstractViewModel() {

    fun getDownPayments(): List<Downpayment>? {
        return repository?.getListFromCache(Downpayment::class.java) as List<Downpayment>?
    }

    fun callDownPaymentsHistoryWebservice(): LiveData<List<Downpayment>> {
        val data = MutableLiveData<List<Downpayment>>()

        val callback = object : ManpowerCallback<List<Downpayment>> {
            override fun onSuccess(response: Response<List<Downpayment>>) {
                // A missing body becomes an empty list, which overwrites the cache and is posted.
                // Request dates of 100 and 300 millis come out as 300, then 100.
                val body = response.body()?.sortedByDescending { it.requestDate.millis } ?: emptyList()

                repository?.set(body, Downpayment::class.java)
                data.postValue(body)
            }

            override fun onFailure(t: Throwable, statusCode: Int, errorCode: String) {
                onError(t, errorCode)
            }
        }

        repository?.getDownpayments(callback)

        return data
    }
}
