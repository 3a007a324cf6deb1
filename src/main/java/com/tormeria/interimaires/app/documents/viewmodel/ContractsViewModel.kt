/*
 * Fetches contracts to sign through the repository callback, caches them and returns them newest
 * first as LiveData. The LiveData gets a value only when the call succeeds with a body, and
 * failures go to onError.
 */
package com.tormeria.interimaires.app.documents.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.tormeria.interimaires.app.AbstractViewModel
import com.tormeria.interimaires.app.ManpowerCallback
import com.tormeria.interimaires.app.documents.model.Contract

import retrofit2.Response

class ContractsViewModel : AbstractViewModel() {

    fun getContractsToSign(): LiveData<List<Contract>> {
        val callbackLiveData = MutableLiveData<List<Contract>>()

        val callback = object : ManpowerCallback<List<Contract>> {
            override fun onSuccess(response: Response<List<Contract>>) {
                // A null body posts nothing, so observers never receive a value.
                response.body()?.let { contracts ->
                    repository.set(contracts, Contract::class.java)

                    callbackLiveData.postValue(sortByDateDesc(contracts))
                }
            }

            override fun onFailure(t: Throwable, statusCode: Int, errorCode: String) {
                onError(t, errorCode)
            }
        }
        repository.getContractsToSign(callback)
        return callbackLiveData
    }

    fun sortByDateDesc(contracts: List<Contract>) : List<Contract> {
       // Kotlin ranks null as smaller than any value, so descending order puts contracts without
       // an assignment or start date last.
       return contracts.sortedByDescending { it.assignment?.startDate }
    }
}
