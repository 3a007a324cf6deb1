/*
 * Keeps the offers fetched for an alert as nested UiState. The outer state covers the whole fetch,
 * and each inner state belongs to one offer, so a single row can show Loading while its favorite
 * request runs. fetchAlertOffers fills the list. addFavorite and removeFavorite find the offer,
 * swap its entry to Loading, call the repository on the IO dispatcher, then put back a Success
 * entry, with isFavorite changed only on success. On failure they also send a one-time error event
 * through the channel. The favorite and read calls only act on an offer found in the current
 * Success list.
 */
package com.tormeria.interimaires.app.offers.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tormeria.interimaires.app.notifyObserver
import com.tormeria.interimaires.app.replace
import com.tormeria.interimaires.app.offers.model.OfferDetails
import com.tormeria.interimaires.app.repository.OffersRepository
import com.tormeria.interimaires.app.utils.ErrorUtils
import com.tormeria.interimaires.app.utils.UiState
import com.tormeria.interimaires.app.utils.UiState.Error
import com.tormeria.interimaires.app.utils.UiState.Loading
import com.tormeria.interimaires.app.utils.UiState.Success
import com.tormeria.interimaires.app.utils.logs.ManpoLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OffersAlertsResultsViewModel(private val offersRepository: OffersRepository) : ViewModel() {

    val TAG = OffersAlertsResultsViewModel::class.java.simpleName

    private val _offersState = MutableLiveData<UiState<List<UiState<OfferDetails>>>>(Success())

    val offersState: LiveData<UiState<List<UiState<OfferDetails>>>>
        get() = _offersState

    fun fetchAlertOffers(offersIds: List<Int>) {
        ManpoLog.debug(TAG, "fetchAlertsOffers start")

        // The state is set synchronously before launching, so observers see Loading at once; the
        // result arrives later through postValue from the IO thread.
        _offersState.value = Loading()

        viewModelScope.launch(Dispatchers.IO) {
            // joinToString uses its default ", " separator, so ids [3, 7] are sent as "3, 7".
            val result = offersRepository.getOffersDetails(
                offersIds.joinToString()
            )

            if (result.isFailure) {
                val ex = result.exceptionOrNull()
                ManpoLog.warn(TAG, "fetchAlertsOffers Error", ex)
                // A failed fetch replaces the whole list with one Error holding a resource id from
                // ErrorUtils.
                _offersState.postValue(Error(ErrorUtils.getErrorResourceId(ex as Exception)))
                return@launch
            }
            
            // Each offer gets its own Success wrapper so that addFavorite and removeFavorite can
            // later swap one entry to Loading without touching the others.
            _offersState.postValue(Success(result.getOrThrow().map { Success(it) }))
        }
    }

    fun addFavorite(offerId: Int) {
        ManpoLog.debug(TAG, "addFavorite $offerId")
        // The lookup only searches the current Success list. If the state is Loading or Error, or
        // the id is absent, the method logs a warning and returns without calling the repository.
        val offer = _offersState.value?.getOrNull()?.firstOrNull { it.getOrNull()?.offerId == offerId }
        if (offer == null) {
            ManpoLog.warn(TAG, "addFavorite Failed : $offerId not found")
            return
        }

        // Show the offer as loading while the request runs
        _offersState.value =
            Success(
                _offersState.value?.getOrNull()?.toMutableList()
                    ?.replace(Loading(offer.getOrNull())) {
                        it.getOrNull()?.offerId == offerId
                    }
            )

        viewModelScope.launch(Dispatchers.IO) {
            val result = offersRepository.addFavorite(offerId)

            if (result.isFailure) {
                val ex = result.exceptionOrNull()
                ManpoLog.warn(TAG, "addFavorite Error", ex)
                // The entry captured before the request is put back as Success with its object
                // unchanged, which clears the row's Loading state.
                val updatedList = _offersState.value?.getOrNull()
                    ?.replace(Success(offer.getOrNull())) {
                        it.getOrNull()?.offerId == offerId
                    }
                // LiveData.setValue must run on the main thread, so the coroutine switches there
                // instead of assigning from the IO dispatcher.
                withContext(Dispatchers.Main) {
                    _offersState.value = Success(updatedList)
                }
                // The error goes out as a separate one-time event, while the list itself stays a
                // normal Success.
                dispatchErrorEvent(ErrorUtils.getErrorResourceId(ex as Exception))
                return@launch
            }

            ManpoLog.info(TAG, "addFavorite success $offerId")
            val updatedList = _offersState.value?.getOrNull()
                ?.replace(Success(offer.getOrNull()?.apply { this.isFavorite = true })) {
                    it.getOrNull()?.offerId == offerId
                }
            withContext(Dispatchers.Main) {
                _offersState.value = Success(updatedList)
            }
        }
    }

    fun removeFavorite(offerId: Int) {
        ManpoLog.debug(TAG, "removeFavorite $offerId")
        val offer = _offersState.value?.getOrNull()?.firstOrNull { it.getOrNull()?.offerId == offerId }
        if (offer == null) {
            ManpoLog.warn(TAG, "removeFavorite Failed : $offerId not found")
            return
        }

        // Show the offer as loading while the request runs
        _offersState.value =
            Success(
                _offersState.value?.getOrNull()?.toMutableList()
                    ?.replace(Loading(offer.getOrNull())) {
                        it.getOrNull()?.offerId == offerId
                    }
            )

        viewModelScope.launch(Dispatchers.IO) {
            // Same flow as addFavorite: on failure the original entry is restored and an error
            // event is sent; on success isFavorite is set to false.
            val result = offersRepository.removeFavorite(offerId)

            if (result.isFailure) {
                val ex = result.exceptionOrNull()
                ManpoLog.warn(TAG, "removeFavorite Error", ex)
                val updatedList = _offersState.value?.getOrNull()
                    ?.replace(Success(offer.getOrNull())) {
                        it.getOrNull()?.offerId == offerId
                    }
                withContext(Dispatchers.Main) {
                    _offersState.value = Success(updatedList)
                }
                dispatchErrorEvent(ErrorUtils.getErrorResourceId(ex as Exception))
                return@launch
            }

            _offersState.value?.getOrNull()
                ?.toMutableList()
                ?.let { list ->
                    val updatedList = list.replace(Success(offer.getOrNull()?.apply { this.isFavorite = false })) {
                        it.getOrNull()?.offerId == offerId
                    }
                    withContext(Dispatchers.Main) {
                        _offersState.value = Success(updatedList)
                    }
                }
        }
    }

    /**
     * A default Channel() has no buffer, so send suspends until a collector receives;
     * receiveAsFlow gives each event to only one collector, and only once.
     */
    private val eventChannel = Channel<AlertsResultEvent>()
    val alertsResultEvent = eventChannel.receiveAsFlow()

    sealed class AlertsResultEvent {
        data class Error(val resId: Int?) : AlertsResultEvent()
    }

    /**
     * The send runs in its own viewModelScope coroutine, so the calling coroutine does not wait
     * for a collector.
     */
    private fun dispatchErrorEvent(resId: Int?) = viewModelScope.launch {
        eventChannel.send(AlertsResultEvent.Error(resId))
    }

    fun setReadOffer(offerId: Int) {
        // The read flag is set on the existing OfferDetails object; the list is not rebuilt, so no
        // new value is assigned to the state here.
        _offersState.value?.getOrNull()?.firstOrNull { it.getOrNull()?.offerId == offerId }?.getOrNull()?.isRead = true
        offersRepository.setReadOfferInCache(offerId)
        _offersState.notifyObserver()
    }
}
