/*
 * Holds the user's offer alerts as a UI state that wraps a list, where each alert carries its own
 * per-item state, and sends one-shot error events to the screen through a channel. fetchAlerts
 * fills the list from the repository and looks up matching offer ids for every alert. The local
 * add and update methods change the cached list without a network call. deleteAlert marks the item
 * as loading, then removes it or restores it depending on the repository result.
 */
package com.tormeria.interimaires.app.offers.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tormeria.interimaires.app.replace
import com.tormeria.interimaires.app.offers.model.OfferAlert
import com.tormeria.interimaires.app.repository.OffersRepository
import com.tormeria.interimaires.app.utils.ErrorUtils
import com.tormeria.interimaires.app.utils.UiState
import com.tormeria.interimaires.app.utils.logs.ManpoLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

class OffersAlertsViewModel(
    private val offersRepository: OffersRepository
) : ViewModel() {

    /**
     * One-shot events for the screen, kept apart from the state LiveData so they are not replayed
     * to new observers.
     */
    sealed class AlertsEvent {
        data class Error(val resId: Int?) : AlertsEvent()
    }

    private val TAG = OffersAlertsViewModel::class.java.simpleName

    private val _alertsState = MutableLiveData<UiState<List<UiState<OfferAlert>>>>()
    val alertsState: LiveData<UiState<List<UiState<OfferAlert>>>> get() = _alertsState

    /**
     * Channel() has no buffer, so each send suspends until a collector takes the event;
     * receiveAsFlow hands each event to only one collector.
     */
    private val eventChannel = Channel<AlertsEvent>()
    val alertsEvent: Flow<AlertsEvent> = eventChannel.receiveAsFlow()

    /**
     * Returns null if the state holds no list or no entry has this alertId.
     */
    fun getAlert(id: Int): OfferAlert? {
        return _alertsState.value?.getOrNull()?.find { it.getOrNull()?.alertId == id }?.getOrNull()
    }

    fun updateLocalAlert(alert: OfferAlert) {
        ManpoLog.info(TAG, "Update Alert $alert")
        // setValue must run on the main thread. If the state holds no list, the result is
        // Success(null) rather than an error.
        _alertsState.value = UiState.Success(
            _alertsState.value?.getOrNull()
                ?.replace(UiState.Success(alert)) { it.getOrNull()?.alertId == alert.alertId }
        )
    }

    fun addLocalAlert(alert: OfferAlert) {
        ManpoLog.info(TAG, "Add Alert $alert")
        // Inserts at index 0, so a locally added alert appears at the top of the list.
        _alertsState.value = UiState.Success(
            _alertsState.value?.getOrNull()
                ?.toMutableList()
                ?.also { it.add(0, UiState.Success(alert)) }
        )
    }

    fun fetchAlerts() {
        ManpoLog.debug(TAG, "fetchAlerts")
        // Set on the caller's thread before the launch, so observers see Loading at once. Results
        // from the IO coroutine are sent with postValue.
        _alertsState.value = UiState.Loading()
        viewModelScope.launch(Dispatchers.IO) {
            try {
                offersRepository.getAlerts().getOrThrow().also { result ->
                    if (result?.alerts.isNullOrEmpty()) {
                        _alertsState.postValue(UiState.Success(emptyList()))
                        // Ends the whole coroutine, so the sort and the final post below are
                        // skipped.
                        return@launch
                    }
                    // Load the matching offer ids of every alert in parallel
                    coroutineScope {
                        // coroutineScope returns only after every child launch has finished. If a
                        // child throws, its sibling searches are cancelled and the exception
                        // reaches the catch below.
                        result?.alerts?.forEach { alert ->
                            launch {
                                offersRepository.getSearchOffers(
                                    keyword = alert.keyWords,
                                    contractIds = alert.contractIds?.joinToString(","),
                                    localisationIds = alert.localisations?.map { it.id }?.joinToString(","),
                                    distance = alert.distance?.toString(),
                                    status = alert.cadre
                                ).also { response ->
                                    if (response.isSuccess) {
                                        // A failed search leaves this alert's offersIds as it was,
                                        // and the alert is still shown.
                                        alert.offersIds = response.getOrNull()?.offerIds
                                    }
                                }
                            }
                        }
                    }
                    // Sorted by alertId, highest first. For ids 3, 9 and 5 the order is 9, 5, 3.
                    val alerts = result?.alerts?.map { UiState.Success(it) }?.sortedByDescending { it.getOrNull()?.alertId }
                    _alertsState.postValue(UiState.Success(alerts))
                }
            } catch (e: Exception) {
                ManpoLog.warn(TAG, "fetchAlerts Error", e)
                _alertsState.postValue(UiState.Error(ErrorUtils.getErrorResourceId(e)))
            }
        }
    }

    fun deleteAlert(alertId: Int) {
        ManpoLog.debug(TAG, "removeAlert $alertId")
        // The original entry is kept so it can be restored if the delete fails.
        val alertState = _alertsState.value?.getOrNull()?.find { it.getOrNull()?.alertId == alertId }
        alertState ?: run {
            ManpoLog.warn(TAG, "removeAlert Failed : $alertId not found")
            return
        }
        // Marks the item as Loading while it still holds the alert, so the row stays visible
        // during the request.
        _alertsState.value = UiState.Success(
            _alertsState.value?.getOrNull()?.toMutableList()?.replace(
                UiState.Loading(alertState.getOrNull())
            ) { it.getOrNull()?.alertId == alertId }
        )
        viewModelScope.launch(Dispatchers.IO) {
            try {
                offersRepository.deleteAlert(alertId).getOrThrow()
                _alertsState.value?.getOrNull()?.toMutableList()?.also {
                    // Removes the entry that equals a new Loading built around the same alert,
                    // which is the marker set above.
                    it.remove(UiState.Loading(alertState.getOrNull()))
                }.also {
                    // Switches to Main because setValue is called here instead of postValue.
                    withContext(Dispatchers.Main) {
                        _alertsState.value = UiState.Success(it)
                    }
                }
            } catch (e: Exception) {
                ManpoLog.warn(TAG, "removeAlert Error", e)
                // Puts the alert back as a Success entry in its current position.
                _alertsState.value?.getOrNull()
                    ?.toMutableList()
                    ?.replace(UiState.Success(alertState.getOrNull())) {
                        it.getOrNull()?.alertId == alertId
                    }.also {
                        withContext(Dispatchers.Main) {
                            _alertsState.value = UiState.Success(it)
                        }
                    }
                // The error goes to the event channel, so the list itself stays in Success.
                dispatchErrorEvent(ErrorUtils.getErrorResourceId(e))
            }
        }
    }

    /**
     * Sends from its own coroutine so the caller does not wait for a collector.
     */
    private fun dispatchErrorEvent(resId: Int?) = viewModelScope.launch {
        eventChannel.send(AlertsEvent.Error(resId))
    }

}
