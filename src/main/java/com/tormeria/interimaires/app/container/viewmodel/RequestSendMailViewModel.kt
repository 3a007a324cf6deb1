/*
 * Triggers the mail-sending request and returns LiveData that receives true once the call
 * succeeds; the Void body is ignored. On failure nothing is posted and the error goes to onError,
 * so observers only ever see true.
 */
package com.tormeria.interimaires.app.container.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.tormeria.interimaires.app.AbstractViewModel
import com.tormeria.interimaires.app.ManpowerCallback

import retrofit2.Response

class RequestSendMailViewModel : AbstractViewModel() {


    fun requestSendMail(): LiveData<Boolean> = MutableLiveData<Boolean>().also { data ->

        repository.requestSendMail(object : ManpowerCallback<Void> {
            override fun onSuccess(response: Response<Void>) {
                data.postValue(true)
            }

            override fun onFailure(t: Throwable, statusCode: Int, errorCode: String) {
               onError(t, errorCode)
            }
        })
    }
}
