/*
 * Sends an email change through the repository and exposes the returned Associate as LiveData. On
 * success, any locally stored Associate takes the server's temporary-email flag and the caller's
 * candidate flag, and is saved again on an IO coroutine. On failure, a 403 status maps to an
 * already-exists message and every other status to a generic edit error, both passed to onError.
 */
package com.tormeria.interimaires.app.container.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.AbstractViewModel
import com.tormeria.interimaires.app.ManpowerCallback
import com.tormeria.interimaires.app.model.Associate

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import retrofit2.Response

class EmailChangeViewModel : AbstractViewModel() {

    fun updateEmail(email: String, isCandidate: Boolean): LiveData<Associate> {

        return MutableLiveData<Associate>().also { liveData ->
            repository.updateEmail(object : ManpowerCallback<Associate> {
                override fun onSuccess(response: Response<Associate>) {

                    response.body()?.let { associate ->
                        viewModelScope.launch(Dispatchers.IO) {
                            Associate.selectFromDB()?.apply {
                                this.isTemporaryEmail = associate.isTemporaryEmail
                                this.isCandidate = isCandidate

                                registerInDB()
                            }

                        }

                        // This is posted right after the write is launched, without waiting for
                        // it, so observers may see the value before the database reflects it. A
                        // null body posts nothing.
                        liveData.postValue(response.body())
                    }
                }

                override fun onFailure(t: Throwable, statusCode: Int, errorCode: String) {
                    if (statusCode == 403) {
                        onError(t, errorCode, R.string.email_already_exists_in_database)
                    } else {
                        onError(t, errorCode, R.string.login_temp_mail_edit_error)
                    }
                }
            }, email)
        }
    }
}
