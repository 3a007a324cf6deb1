/*
 * Asks the repository to delete the account and reports the outcome through showDialog. It posts
 * true once the request succeeds. On failure it posts false, after passing the error to the shared
 * onError handling inherited from AbstractViewModel.
 */
package com.tormeria.interimaires.app.settings.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.tormeria.interimaires.app.AbstractViewModel
import com.tormeria.interimaires.app.ManpowerCallback

import retrofit2.Response

class DeleteAccountViewModel : AbstractViewModel() {

    private val _showDialog: MutableLiveData<Boolean> = MutableLiveData()
    val showDialog: LiveData<Boolean>
        get() = _showDialog

    /**
     * Each call sends a new request with its own callback, so two calls in a row post two
     * outcomes.
     */
    fun deleteAccount() {
        val callback: ManpowerCallback<Void> =
            object : ManpowerCallback<Void> {
                override fun onSuccess(response: Response<Void>) {
                    _showDialog.postValue(true)
                }

                // Only the errorCode is forwarded with the throwable; statusCode is not used here.
                override fun onFailure(t: Throwable, statusCode: Int, errorCode: String) {
                    onError(t, errorCode)
                    _showDialog.postValue(false)
                }
            }
        repository.deleteAccount(callback)
    }
}
