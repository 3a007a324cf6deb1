/*
 * Backs a screen that turns paperless payslips and work contracts on or off and shows the
 * associate. Flag values are read from the repository stream exposed as cfnPreferences. Each
 * setter fetches the stored preferences, changes one flag and saves them through
 * updateCfnPreferences. loadCfnPreferences and updateCfnPreferences drive the loading flag and
 * report errors through sendError. loadAssociate uses the cached associate when there is one and
 * fetches it otherwise.
 */
package com.tormeria.interimaires.app.documents.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.tormeria.interimaires.app.AbstractViewModel
import com.tormeria.interimaires.app.ManpowerCallback
import com.tormeria.interimaires.app.data.source.CfnPreferencesRepository
import com.tormeria.interimaires.app.model.Associate
import com.tormeria.interimaires.app.model.CfnPreferences
import com.tormeria.interimaires.app.utils.ErrorUtils

import kotlinx.coroutines.launch

import retrofit2.Response

class DematerialisationViewModel(
    private val cfnPreferencesRepository: CfnPreferencesRepository
) : AbstractViewModel() {

    /**
     * The stream is collected only while this LiveData is observed, and its value stays null until
     * the first emission.
     */
    val cfnPreferences: LiveData<CfnPreferences?> =
        cfnPreferencesRepository.getCfnPreferencesStream().asLiveData()

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> get() = _loading

    private val _associate = MutableLiveData<Associate>()
    val associate: LiveData<Associate> get() = _associate

    /**
     * Returns false when no preferences have been emitted yet or when the flag is unset.
     */
    fun isDematPayslip(): Boolean = cfnPreferences.value?.isDematBulletinDePaie ?: false

    fun isDematWorkContract(): Boolean = cfnPreferences.value?.isDematContratDeTravail ?: false

    fun setDematPayslip(isActivated: Boolean) {
        viewModelScope.launch {
            // If the fetch fails or returns null, the change is dropped and nothing is saved.
            cfnPreferencesRepository.getCfnPreferences(false).getOrNull()?.let {
                it.isDematBulletinDePaie = isActivated
                updateCfnPreferences(it)
            }
        }
    }

    fun setDematWorkContract(isActivated: Boolean) {
        viewModelScope.launch {
            cfnPreferencesRepository.getCfnPreferences(false).getOrNull()?.let {
                it.isDematContratDeTravail = isActivated
                updateCfnPreferences(it)
            }
        }
    }

    fun loadCfnPreferences(){
        // Set directly, before the coroutine starts, so observers see the loading state before the
        // request, and setting value this way must happen on the main thread.
        _loading.value = true
        viewModelScope.launch {
            cfnPreferencesRepository.getCfnPreferences(true).onFailure { exception ->
                sendError(exception, ErrorUtils.getErrorResourceId(exception as Exception))
            }
            // Reset after both success and failure, because onFailure only reports the error and
            // does not rethrow it.
            _loading.value = false
        }
    }

    fun updateCfnPreferences(cfnPreferences: CfnPreferences) {
        _loading.value = true
        viewModelScope.launch {
            // runCatching turns an exception thrown by the save into a failure result, so the
            // loading flag below is still cleared.
            runCatching { cfnPreferencesRepository.saveCfnPreferences(cfnPreferences) }.onFailure { exception ->
                sendError(exception, ErrorUtils.getErrorResourceId(exception as Exception))
            }
            _loading.value = false
        }
    }

    fun loadAssociate() {
        // When the cache holds an associate, it is posted at once with no network call.
        val associate = repository.getFromCache(Associate::class.java) as Associate?
        associate?.let {
            _associate.postValue(it)
        } ?: run {
            repository.getAssociate(
                object : ManpowerCallback<Associate> {
                    override fun onSuccess(response: Response<Associate>) {
                        response.body()?.let {
                            _loading.postValue(false)
                            _associate.postValue(it)
                        }
                    }

                    override fun onFailure(t: Throwable, statusCode: Int, errorCode: String) {
                        onError(t, errorCode)
                        _loading.postValue(false)
                    }
                }
            )
        }
    }
}
