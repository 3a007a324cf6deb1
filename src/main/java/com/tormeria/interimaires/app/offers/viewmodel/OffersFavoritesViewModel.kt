/*
 * Loads the user's favorite offers and removes them one at a time, publishing the list through
 * favoritesState and one-off errors through favoritesEvent. fetchFavorites fetches the saved ids,
 * then their details, leaves out offers that have a postulationDate, sorts by newest
 * addedInCartDate and wraps each offer in its own UiState. removeFavorite marks one item Loading,
 * calls the repository on IO, then drops or restores that item on the main thread.
 */
package com.tormeria.interimaires.app.offers.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.tormeria.interimaires.app.replace
import com.tormeria.interimaires.app.offers.model.OfferDetails
import com.tormeria.interimaires.app.repository.OffersRepository
import com.tormeria.interimaires.app.utils.ErrorUtils
import com.tormeria.interimaires.app.utils.UiState
import com.tormeria.interimaires.app.utils.logs.ManpoLog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

class OffersFavoritesViewModel(private val offersRepository: OffersRepository) : ViewModel() {

    private val TAG = OffersFavoritesViewModel::class.java.simpleName
    /**
     * The outer state covers the whole list, and each inner UiState lets a single row show Loading
     * during its removal while the other rows stay Success.
     */
    private val _favoritesState = MutableLiveData<UiState<List<UiState<OfferDetails>>?>>()
    val favoritesState: LiveData<UiState<List<UiState<OfferDetails>>?>> = _favoritesState


    /**
     * A default Channel has no buffer, so send suspends until a collector receives the event, and
     * each event reaches only one collector.
     */
    private val eventChannel = Channel<FavoritesEvent>()
    val favoritesEvent: Flow<FavoritesEvent> = eventChannel.receiveAsFlow()

    fun fetchFavorites() {
        ManpoLog.debug(TAG, "fetchFavorites")
        // This uses the value setter, so fetchFavorites must be called on the main thread; the
        // coroutine below uses postValue instead.
        _favoritesState.value = UiState.Loading()

        viewModelScope.launch(Dispatchers.IO) {
            try {
                val favorites = offersRepository.getFavorites().getOrThrow()
                // A null or empty id list gives an empty Success without requesting any details.
                if (favorites.offerIds.isNullOrEmpty()) {
                    _favoritesState.postValue(UiState.Success(listOf()))
                } else {
                    // The ids go out as one string with the default separator, so [3, 7] becomes
                    // "3, 7".
                    val offersDetails =
                        offersRepository.getOffersDetails(favorites.offerIds!!.joinToString()).getOrThrow()
                            .filter { it.postulationDate == null }
                            .sortedByDescending { it.addedInCartDate }

                    _favoritesState.postValue(UiState.Success(offersDetails.map {
                        UiState.Success(
                            it
                        )
                    }))
                }

            } catch (e: Exception) {
                ManpoLog.warn(TAG, "fetchFavorites Error", e)
                // Any failure, including one thrown by getOrThrow, replaces the whole list with
                // Error.
                _favoritesState.postValue(UiState.Error(ErrorUtils.getErrorResourceId(e)))
            }
        }
    }


    fun removeFavorite(offerId: Int) {
        ManpoLog.debug(TAG, "removeFavorite $offerId")
        // If no fetch has produced a list yet, the value is null, so this is null and the method
        // returns early.
        val offerState =
            _favoritesState.value?.getOrNull()?.firstOrNull { it.getOrNull()?.offerId == offerId }

        if (offerState == null) {
            ManpoLog.warn(TAG, "removeFavorite Failed : $offerId not found")
            return
        }

        // Show the offer as loading while the removal is in progress
        val tempList = _favoritesState.value?.getOrNull()?.toMutableList()
            ?.replace(UiState.Loading(offerState.getOrNull())) { it.getOrNull()?.offerId == offerId }

        _favoritesState.value = UiState.Success(tempList)

        viewModelScope.launch(Dispatchers.IO) {
            try {
                offersRepository.removeFavorite(offerId).getOrThrow()

                // The LiveData value setter must run on the main thread, and the list is read there
                // too, so changes made meanwhile are kept.
                withContext(Dispatchers.Main) {
                    val currentList = _favoritesState.value?.getOrNull()?.toMutableList()
                    // Removes the first element equal to a new Loading built from the same
                    // details; if none is equal, the list is published again unchanged.
                    currentList?.remove(UiState.Loading(offerState.getOrNull()))
                    _favoritesState.value = UiState.Success(currentList)
                }

            } catch (e: Exception) {
                ManpoLog.warn(TAG, "removeFavorite Error", e)

                withContext(Dispatchers.Main) {
                    val currentList = _favoritesState.value?.getOrNull()?.toMutableList()
                        ?.replace(UiState.Success(offerState.getOrNull())) { it.getOrNull()?.offerId == offerId }
                    _favoritesState.value = UiState.Success(currentList)
                }

                // The error is sent as an event and not stored in favoritesState, so the list
                // stays visible.
                dispatchErrorEvent(ErrorUtils.getErrorResourceId(e))
            }
        }
    }

    private fun dispatchErrorEvent(resId: Int?) = viewModelScope.launch {
        eventChannel.send(FavoritesEvent.Error(resId))
    }

    sealed class FavoritesEvent {
        data class Error(val resId: Int?) : FavoritesEvent()
    }
}
