/*
 * Handles login and logout cleanup. loginAsync builds an Associate from the RestLogin body, saves
 * it and the auth token through the repository, then posts it. On failure it calls onError and
 * leaves the LiveData empty. clearAppData runs on the main dispatcher: it first empties every
 * database table on IO, then clears shared preferences, app state, the stored token, the
 * repository cache and local offer searches, in that order. A thrown exception is logged by the
 * handler and stops the remaining steps.
 */
package com.tormeria.interimaires.app.container.viewmodel

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.tormeria.interimaires.App
import com.tormeria.interimaires.app.AbstractViewModel
import com.tormeria.interimaires.app.ManpowerCallback
import com.tormeria.interimaires.app.data.net.retrofit.model.RestLogin
import com.tormeria.interimaires.app.model.Associate
import com.tormeria.interimaires.app.repository.ManpowerRepository
import com.tormeria.interimaires.app.repository.OffersPreferencesRepository
import com.tormeria.interimaires.app.utils.logs.ManpoLog
import com.tormeria.interimaires.app.utils.sharepreferences.SharePreferencesUtils

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import retrofit2.Response

open class MainViewModel(
        private val manpowerRepository: ManpowerRepository,
        private val offersPreferencesRepository: OffersPreferencesRepository
) : AbstractViewModel() {

    val TAG: String = MainViewModel::class.java.simpleName


    /**
     * This handler is installed only on the clearAppData job, which is why the log message names
     * that job.
     */
    private val coroutineExceptionHanlder = CoroutineExceptionHandler { coroutineContext, throwable ->
        ManpoLog.error(TAG, "clearAppData Error", throwable)
    }


    fun loginAsync(context: Context): LiveData<Associate> {
        return MutableLiveData<Associate>().also {
            val callback = object : ManpowerCallback<RestLogin> {
                override fun onSuccess(response: Response<RestLogin>) {
                    response.body()?.let { restLogin ->
                        val associate = Associate(restLogin)

                        // The Associate and token are stored before posting, so observers reacting
                        // to the login can already read both.
                        manpowerRepository.saveAssociateInDB(associate)
                        manpowerRepository.storeAuthToken(context, restLogin.authToken)
                        it.postValue(associate)
                    }
                }

                override fun onFailure(t: Throwable, statusCode: Int, errorCode: String) {
                    onError(t, errorCode)
                }
            }

            manpowerRepository.loginAsync(callback)
        }
    }

    fun clearAppData(): Job = viewModelScope.launch(Dispatchers.Main + coroutineExceptionHanlder) {

        // withContext suspends until the tables are cleared, so the steps below run only after the
        // database is empty.
        withContext(Dispatchers.IO) {
            databaseManager.database.clearAllTables()
        }

        SharePreferencesUtils.clearOnLogout()

        App.resetAppState()

        manpowerRepository.clearAuthToken(App.getContext())
        manpowerRepository.clearCache()
        offersPreferencesRepository.deleteLocalSearches()
    }
}
