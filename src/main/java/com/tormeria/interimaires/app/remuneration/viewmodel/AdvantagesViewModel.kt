/*
 * Supplies the advantages data to a screen as LiveData. It serves the repository's cached copy
 * when there is one and otherwise fetches it through a network callback. A fetched body is stored
 * in the cache before it is posted, so later calls skip the request.
 */
package com.tormeria.interimaires.app.remuneration.viewmodel

import androidx.lifecycle.MutableLiveData

import com.tormeria.interimaires.app.AbstractViewModel
import com.tormeria.interimaires.app.ManpowerCallback
import com.tormeria.interimaires.app.remuneration.model.Advantages

import retrofit2.Response

class AdvantagesViewModel : AbstractViewModel() {

    fun getAdvantages(): MutableLiveData<Advantages> {
        val data = MutableLiveData<Advantages>()

        val advantagesFromCache = repository?.getFromCache(Advantages::class.java) as Advantages?

        if(advantagesFromCache != null) {
            data.postValue(advantagesFromCache)
        } else {
            repository?.getAdvantages(object : ManpowerCallback<Advantages> {
                override fun onSuccess(response: Response<Advantages>) {
                    val body = response.body()
                    // A successful reply with no body posts nothing, so observers get no value and
                    // the cache is left unchanged.
                    body?.let {
                        repository?.set(body)
                        data.postValue(body)
                    }
                }

                override fun onFailure(t: Throwable, statusCode: Int, errorCode: String) {
                    onError(t, errorCode)
                }
            })
        }

        return data
    }
}
