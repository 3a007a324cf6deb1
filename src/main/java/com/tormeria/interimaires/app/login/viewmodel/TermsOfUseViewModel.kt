/*
 * Asks the repository to record the associate's terms acceptance and returns a LiveData that
 * receives the resulting Associate through a callback built by createDefaultCallback.
 */
package com.tormeria.interimaires.app.login.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tormeria.interimaires.app.AbstractViewModel
import com.tormeria.interimaires.app.ManpowerCallback
import com.tormeria.interimaires.app.model.Associate

class TermsOfUseViewModel : AbstractViewModel() {
    fun updateTermsAcceptance(): LiveData<Associate> {
        val data = MutableLiveData<Associate>()

        val callback: ManpowerCallback<Associate> = createDefaultCallback(data, Associate::class.java)

        repository.updateTermsAcceptance(callback)

        // The LiveData is returned straight away, and any value reaches observers only through
        // that callback.
        return data
    }
}
