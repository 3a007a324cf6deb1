/*
 * Supplies missions cache-first. getMissions returns the cached list when one exists, otherwise
 * calls the web service, which caches and publishes the response. storeMissions saves a list on
 * the IO dispatcher. Every method returns a new LiveData, so each caller observes only its own
 * request.
 */
package com.tormeria.interimaires.app.missions.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tormeria.interimaires.app.AbstractViewModel
import com.tormeria.interimaires.app.ManpowerCallback
import com.tormeria.interimaires.app.missions.model.Mission
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Response

class MissionsViewModel : AbstractViewModel() {

    fun callMissionsWebservice(): MutableLiveData<List<Mission>> {
        val liveDataItineraries = MutableLiveData<List<Mission>>()

        repository.getMissions(object : ManpowerCallback<List<Mission>> {
            override fun onSuccess(response: Response<List<Mission>>) {
                val missions = response.body()
                // A null body neither caches nor posts, leaving the observer without a value.
                missions?.let {
                    repository.set(it, Mission::class.java)
                    liveDataItineraries.postValue(it)
                }
            }

            override fun onFailure(t: Throwable, statusCode: Int, errorCode: String) {
                // statusCode is dropped here. The LiveData receives nothing on failure.
                onError(t, errorCode)
            }
        })

        return liveDataItineraries
    }

    fun getMissions() : LiveData<List<Mission>> {
        // Any non-null cached list, even an empty one, counts as a hit and skips the network call.
        val missions = repository.getListFromCache(Mission::class.java) as List<Mission>?
        return if(missions == null)
            callMissionsWebservice()
        else {
            MutableLiveData<List<Mission>>().apply {
                // postValue delivers on the main thread later, not synchronously, even when called
                // from it.
                postValue(missions)
            }
        }
    }

    fun storeMissions(missions: List<Mission>) : LiveData<Boolean> {
        val liveDataItineraries = MutableLiveData<Boolean>()
        viewModelScope.launch(Dispatchers.IO) {
            try {
                repository.storeMissions(missions)
                // Posted only after storeMissions returns. An exception skips it and goes to
                // sendError instead.
                liveDataItineraries.postValue(true)
            } catch (e: Exception) {
                sendError(e)
            }
        }
        return liveDataItineraries
    }

}
