/*
 * A MediatorLiveData that can keep a reference to one ErrorLiveData.
 */
package com.tormeria.interimaires.app

import androidx.lifecycle.MediatorLiveData

class NonNullMediatorLiveData<T> : MediatorLiveData<T>() {
    var source: AbstractViewModel.ErrorLiveData? = null
}
