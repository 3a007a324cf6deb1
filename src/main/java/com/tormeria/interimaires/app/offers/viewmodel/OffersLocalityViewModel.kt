/*
 * Backs a locality picker in two ways. A typed keyword starts a repository search; its results are
 * sorted, given type headers and published as UI state. A device location is turned into one
 * locality by looking up its address and then searching by postal code. Both flows run on the IO
 * dispatcher inside viewModelScope and report Loading, Success or Error through separate LiveData.
 * Only the keyword search keeps its job, so each new keyword cancels the previous request.
 */
package com.tormeria.interimaires.app.offers.viewmodel

import android.location.Location

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.offers.model.LocalityTypes
import com.tormeria.interimaires.app.offers.model.OfferLocality
import com.tormeria.interimaires.app.repository.OffersRepository
import com.tormeria.interimaires.app.utils.ErrorUtils
import com.tormeria.interimaires.app.utils.UiState
import com.tormeria.interimaires.app.utils.logs.ManpoLog

import java.io.IOException
import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OffersLocalityViewModel(private val offersRepository: OffersRepository) : ViewModel() {

    internal val TAG = OffersLocalityViewModel::class.java.simpleName
    private val MIN_CHAR_LENGTH = 2
    /**
     * Starts as an empty success, so observers see an empty list and no loader before any search.
     */
    internal val _localitiesState = MutableLiveData<UiState<List<OfferLocality>>>(UiState.Success(emptyList()))
    private val _geolocationState = MutableLiveData<UiState<OfferLocality>>()
    /**
     * Holds the one keyword search in flight, so fetchLocalities can cancel it when the keyword
     * changes.
     */
    private var searchJob: Job? = null

    /** Expose the state of the list of the localities */
    val localitiesState: LiveData<UiState<List<OfferLocality>>> = _localitiesState
    /** Expose the state of the geolocation process */
    val geolocationState : LiveData<UiState<OfferLocality>> = _geolocationState
    /**
     * Fetches the localities matching the given keyword.
     *
     * @param keyword The keyword to search for in the localities. Must have a length of at least [MIN_CHAR_LENGTH].
     */
    fun fetchLocalities(keyword: String) {
        ManpoLog.debug(TAG, "fetchLocalities keyword $keyword")
        // Cancelling before the length check means that shortening the keyword below the minimum
        // also stops a pending search, so a late result can't replace the cleared list.
        searchJob?.cancel()
        if (keyword.length < MIN_CHAR_LENGTH) {
            // For example, "a" has length 1, which is below 2, so the list is emptied and no
            // request is made.
            _localitiesState.value = UiState.Success(emptyList())
            return
        }
        _localitiesState.value = UiState.Loading()
        searchJob = viewModelScope.launch(Dispatchers.IO) {
            try {
                val localitiesResult = offersRepository.getLocalities(keyword)
                localitiesResult.onSuccess {
                    // LiveData.value may only be set on the main thread; onSuccess is inline, so
                    // this suspend call is allowed inside it.
                    withContext(Dispatchers.Main) {
                        ManpoLog.debug(TAG, "fetchLocalities success ${localitiesResult.getOrNull()} length : ${keyword.length}")
                        _localitiesState.value = UiState.Success(localitiesResult.getOrNull()
                                                                        ?.sortedWith(LocalitiesComparator())
                                                    .let { sortedLocalities ->
                                                        addLocalitiesHeaders(sortedLocalities)
                                                    })
                    }
                }.onFailure {
                    // A cancelled request is silently ignored
                    if (it !is CancellationException) throw it
                }
            }catch (c: CancellationException) {
                // Rethrowing keeps cancellation cooperative, so a search cancelled by a newer
                // keyword never reaches the error branch below.
                throw c
            }catch (e: Exception) {
                ManpoLog.warn(TAG,"fetchLocalities Error" , e)
                // postValue is used because this runs on the IO dispatcher.
                _localitiesState.postValue(UiState.Error(ErrorUtils.getErrorResourceId(e)))
            }
        }
    }

    /**
     * For each LocalityTypes value in enum order, inserts a header item before the first entry of
     * that type. Types with no entries get no header. For example, [A(t1), B(t2)] becomes [H1,
     * A(t1), B(t2)], then [H1, A(t1), H2, B(t2)].
     */
    internal fun addLocalitiesHeaders(list: List<OfferLocality>?): List<OfferLocality>? {
        // Create a mutable copy of the list
        val list = list?.toMutableList()
        LocalityTypes.values().toList().forEach {
            val index = list?.indexOfFirst {loc -> loc.typeId == it.type }!!
            if (index >= 0) {
                list?.add(index.coerceAtLeast(0), OfferLocality(it.type, "-1", null, it.displayNameRes))
            }
        }

        return list
    }

    /**
     * Resolves the address of the given location and returns the matching OfferLocality
     */
    fun fetchLocation(location: Location) {
        _geolocationState.postValue(UiState.Loading())
        viewModelScope.launch(Dispatchers.IO) {
                try {
                // A failed lookup throws here and is mapped by the catch blocks below.
                val locationAddress = offersRepository.getAddress(location).getOrThrow()!!
                ManpoLog.info(TAG, "getAddress success $locationAddress")
                val localities = offersRepository.getLocalities(locationAddress.postalCode).getOrThrow()
                // Picks the result whose label matches the geocoded locality name; if none
                // matches, it falls back to the first result.
                val locality = localities.firstOrNull { it.label == locationAddress.locality } ?: localities[0]
                _geolocationState.postValue(UiState.Success(locality))
            }catch (io: IOException){
                    // An IOException is reported with the service-unavailable message.
                    ManpoLog.error(TAG, "fetchLocation Error - service not available", io)
                    _geolocationState.postValue(UiState.Error(R.string.playservices_global_error))
                }catch (illegalArguments: IllegalArgumentException){
                    ManpoLog.error(TAG, "fetchLocation Error - invalid latitude and longitude used. Latitude = ${location.latitude} , Longitude =  ${location.longitude}", illegalArguments)
                    // An IllegalArgumentException is logged with the coordinates and reported with
                    // the geolocation message.
                    _geolocationState.postValue(UiState.Error(R.string.playservices_geolocation_error))
                }
                catch (e: Exception) {
                    ManpoLog.warn(TAG, "fetchLocation failed", e)
                    // Any other failure is mapped to a message resource by ErrorUtils.
                    _geolocationState.postValue(UiState.Error(ErrorUtils.getErrorResourceId(e)))

            }
        }
    }
}
