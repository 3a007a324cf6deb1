/*
 * Base view model that takes shared services from the application graph and turns Retrofit
 * callbacks into LiveData updates. The callback factories post a successful body to the caller's
 * LiveData, storing it in the repository first. Failures go through onError, which maps known
 * error codes to string resources and posts one to errorLiveData. Posting null to errorLiveData
 * marks it cleared; clearViewModel does this, and onCleared calls it when the view model is
 * destroyed.
 */
package com.tormeria.interimaires.app

import android.content.Context

import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.configuration.DeviceIdManager
import com.tormeria.interimaires.app.data.db.DatabaseManager
import com.tormeria.interimaires.app.data.net.retrofit.ManpowerService
import com.tormeria.interimaires.app.di.GraphManager
import com.tormeria.interimaires.app.repository.ManpowerRepository
import com.tormeria.interimaires.app.utils.logs.ManpoLog

import retrofit2.Response

abstract class AbstractViewModel : ViewModel() {

    companion object {
        const val TAG_ERROR = "ERROR"
    }

    private val TAG: String = AbstractViewModel::class.java.simpleName

    protected val manpowerService: ManpowerService = GraphManager.applicationGraph.service()
    protected val applicationContext: Context = GraphManager.applicationGraph.context()
    protected val deviceIdManager: DeviceIdManager = GraphManager.applicationGraph.deviceIdManager()

    val databaseManager: DatabaseManager = GraphManager.applicationGraph.databaseManager()

    val repository = ManpowerRepository.getInstance()
    var errorLiveData: ErrorLiveData = ErrorLiveData()

    class ErrorLiveData : MutableLiveData<Int>() {

        // True after the latest postValue carried null; setValue calls do not change it.
        var isCleared: Boolean = false
            private set

        override fun postValue(value: Int?) {

            // Updated when the post is requested, before observers on the main thread receive the
            // value.
            isCleared = value == null

            super.postValue(value)
        }
    }

    //region error
    protected fun sendError(e: Throwable, @StringRes stringRes: Int = R.string.global_error) {
        ManpoLog.warn(TAG, e)
        errorLiveData.postValue(stringRes)
    }

    fun clearViewModel() {
        errorLiveData.postValue(null)
    }

    override fun onCleared() {
        clearViewModel()
        super.onCleared()
    }

    /**
     * type is the element class passed to the repository when the body is a list; it is ignored
     * for other bodies.
     */
    fun <T> createDefaultCallback(liveData: MutableLiveData<T>, type: Class<*>): ManpowerCallback<T> {

        return object : ManpowerCallback<T> {

            override fun onSuccess(response: Response<T>) {

                // A null body, as with an empty success response, leaves both liveData and the
                // repository untouched.
                response.body()?.let { it ->

                    if (it is ArrayList<*>) {
                        (it as List<Object>?)?.let { repository.set(it, type) }
                    } else {
                        repository.set(it as Object)
                    }

                    // The repository is updated before observers of liveData are notified.
                    liveData.postValue(it)
                }
            }

            override fun onFailure(t: Throwable, statusCode: Int, errorCode: String) {
                onError(t, errorCode)
            }
        }
    }

    /**
     * Posts true on any 2xx response, because a Void response has no body to read.
     */
    fun createDefaultCompletableCallback(liveData: MutableLiveData<Boolean>): ManpowerCallback<Void> {
        return object : ManpowerCallback<Void> {

            override fun onSuccess(response: Response<Void>) {
                liveData.postValue(true)
            }

            override fun onFailure(t: Throwable, statusCode: Int, errorCode: String) {
                onError(t, errorCode)
            }
        }
    }

    fun onError(t: Throwable, errorCode: String, @StringRes stringRes: Int = R.string.global_error) {

        // For example, "expired_authtoken" selects the token message, while an unlisted code such
        // as "unknown_error" falls back to stringRes, which defaults to the global error.
        when (errorCode) {
            "no_network" -> {
                sendError(t, R.string.not_connected_to_network)
            }
            "authtoken_not_found",
            "expired_authtoken",
            -> {
                sendError(t, R.string.expired_or_not_found_token_message)
            }
            else -> sendError(t, stringRes)
        }
    }
}
//endregion
