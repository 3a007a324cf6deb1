/*
 * Loads the recommendation list for the UI and hands it back through a LiveData that is returned
 * at once and filled later. When the caller asks for cache first and the repository holds a cached
 * list, that list is posted. Otherwise the repository fetches from the network. A successful body
 * is posted and written back to the cache, and a failure is reported through onError.
 */
package com.tormeria.interimaires.app.recommendations.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tormeria.interimaires.app.AbstractViewModel
import com.tormeria.interimaires.app.ManpowerCallback
import com.tormeria.interimaires.app.recommendations.model.Recommendation
import retrofit2.Response

class RecommendationsViewModel : AbstractViewModel() {

    fun getRecommendations(isCacheFirst: Boolean = false): LiveData<List<Recommendation>> {
        val dataToReturn = MutableLiveData<List<Recommendation>>()

        // The safe cast gives null when the cache holds nothing or holds something that is not a
        // List, which is treated as an empty cache.
        val recommendationsFromCache = repository.getListFromCache(Recommendation::class.java) as? List<Recommendation>

        // With the default isCacheFirst of false, every call goes to the network, even when a
        // cached list exists.
        if(recommendationsFromCache != null && isCacheFirst) {
            dataToReturn.postValue(recommendationsFromCache)
        } else {

            val callback = object : ManpowerCallback<List<Recommendation>> {
                override fun onSuccess(response: Response<List<Recommendation>>) {
                    val recommendations = response.body()
                    // A null body posts nothing and leaves the cache untouched, so observers
                    // receive no value.
                    recommendations?.let {
                        dataToReturn.postValue(it)
                        repository.set(it, Recommendation::class.java)
                    }
                }

                override fun onFailure(t: Throwable, statusCode: Int, errorCode: String) {
                    recommendationsFromCache?.let {
                        if (isCacheFirst) dataToReturn.postValue(it)
                    }
                    onError(t, errorCode)
                }
            }

            repository.getRecommendations(callback)
        }

        return dataToReturn
    }
}
