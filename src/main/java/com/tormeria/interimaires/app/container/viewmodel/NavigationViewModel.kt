/*
 * Holds an app-in-foreground flag, initially true, and serves the number of contracts.
 * fetchNumberOfContracts posts the cached NumberOfContracts when isCacheFirst is true and the
 * cache holds one. Otherwise it calls the repository, caches the result and posts it.
 */
package com.tormeria.interimaires.app.container.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.tormeria.interimaires.app.AbstractViewModel
import com.tormeria.interimaires.app.ManpowerCallback
import com.tormeria.interimaires.app.bottomnavigation.model.NumberOfContracts

import retrofit2.Response

class NavigationViewModel : AbstractViewModel() {

    val isAppInForegroundLiveData = MutableLiveData<Boolean>(true)

    fun fetchNumberOfContracts(isCacheFirst: Boolean = true): LiveData<NumberOfContracts> =
            MutableLiveData<NumberOfContracts>().also { liveData ->

                val cachedNumberOfContracts = if (isCacheFirst) {
                    // Passing false skips this read, but the network result still replaces the
                    // cached value.
                    repository.getFromCache(NumberOfContracts::class.java) as NumberOfContracts?
                } else null


                if (cachedNumberOfContracts != null) {
                    liveData.postValue(cachedNumberOfContracts)
                } else {
                    repository.getContractsNumber(object : ManpowerCallback<NumberOfContracts> {
                        override fun onSuccess(response: Response<NumberOfContracts>) {
                            // A null body becomes NumberOfContracts(0, ""), which is cached as
                            // well, so a later cache-first fetch returns it without a network
                            // call.
                            val numberOfContracts = response.body()
                                    ?: NumberOfContracts(0, "")

                            repository.set(numberOfContracts)
                            liveData.postValue(numberOfContracts)
                        }

                        override fun onFailure(
                                t: Throwable,
                                statusCode: Int,
                                errorCode: String
                        ) {
                            onError(t, errorCode)
                        }
                    })
                }

            }
}
