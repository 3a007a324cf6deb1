/*
 * Holds the alert form's state (name, id, push and mail frequencies, keyword, locality and a
 * filter list) and turns it into an OfferAlert when createAlert or updateAlert is called. Each
 * call sends the alert through OffersRepository on the IO dispatcher. When that succeeds, it runs
 * an offer search using the criteria of the alert that came back and attaches the matching offer
 * ids. Loading, Error and Success states go out through alertUpdateState. Callers set the fields
 * and filters first, because each call takes its snapshot of them when it starts.
 */
package com.tormeria.interimaires.app.offers.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tormeria.interimaires.app.hasEmoticons
import com.tormeria.interimaires.app.offers.model.NotificationFrequency
import com.tormeria.interimaires.app.offers.model.OfferAlert
import com.tormeria.interimaires.app.offers.model.OfferFilter
import com.tormeria.interimaires.app.offers.model.OfferFilterType
import com.tormeria.interimaires.app.offers.model.OfferLocality
import com.tormeria.interimaires.app.offers.model.OfferStatusTypes
import com.tormeria.interimaires.app.repository.OffersRepository
import com.tormeria.interimaires.app.utils.ErrorUtils
import com.tormeria.interimaires.app.utils.UiState
import com.tormeria.interimaires.app.utils.logs.ManpoLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OffersAlertCreationViewModel(
    private val offersRepository: OffersRepository,
) : ViewModel() {

    val TAG = OffersAlertCreationViewModel::class.java.simpleName
    /**
     * Written directly from the main thread for Loading and with postValue from the IO coroutine
     * for the final state.
     */
    private val _alertUpdateState = MutableLiveData<UiState<OfferAlert>>()
    val alertUpdateState: LiveData<UiState<OfferAlert>> get() = _alertUpdateState

    var alertName: String = ""
    var alertId: Int = 0
    var pushFrequency: NotificationFrequency = NotificationFrequency.NEVER
    var mailFrequency: NotificationFrequency = NotificationFrequency.NEVER

    /**
     * Reads _filters each time, so it reflects the list that setFilters most recently installed.
     */
    val filters: List<OfferFilter> get() = _filters

    var searchJobQuery: String = ""
    var searchLocality: OfferLocality? = null


    private var _filters = mutableListOf<OfferFilter>()

    private fun getAlertData(): OfferAlert {
        val alertName = this.alertName
        val alertId = this.alertId
        val gmavFrequencyId = this.mailFrequency.id
        val gmetFrequencyId = this.pushFrequency.id
        val keyWords = this.searchJobQuery
        val seniorityIds = listOf<Int>()
        val promoIds = listOf<Int>()
        // CONTRACT filters must hold Int values; the cast throws for any other type.
        val contractIds = filters.filter { it.type == OfferFilterType.CONTRACT }
            .map { it.value as Int }
        // A non-city locality goes here as a number and a city goes into cityCode instead. For
        // example, a non-city id "75" gives [75] and a null cityCode. The toInt call throws on a
        // non-numeric id.
        val depByEnterprise = mutableListOf<Int>().apply {
            searchLocality?.id?.let {
                if (!searchLocality!!.isCity) {
                    add(it.toInt())
                }
            }
        }
        val localisations: List<OfferLocality>? = searchLocality?.let { listOf(it) }
        // Only the first DISTANCE filter counts; a non-Int value gives a null distance rather than
        // an error.
        val distance =
            this.filters.firstOrNull { it.type == OfferFilterType.DISTANCE }?.value as? Int
        val noExecutive = this.filters.find { it == OfferStatusTypes.NOEXECUTIVE } != null
        val executive = this.filters.find { it == OfferStatusTypes.EXECUTIVE } != null
        val delegationId: String? = null
        // Set only when the locality is a city with a non-null id, so it never overlaps
        // depByEnterprise.
        val city = this.searchLocality?.takeIf { it.id != null && it.isCity }?.id

        return OfferAlert(
            alertName,
            alertId,
            gmavFrequencyId,
            gmetFrequencyId,
            keyWords,
            seniorityIds,
            promoIds,
            contractIds,
            depByEnterprise,
            localisations,
            distance,
            noExecutive,
            executive,
            cityCode = city
        )
    }

    fun createAlert() {
        ManpoLog.debug(TAG, "createAlert start")
        // Uses value rather than postValue, so this must be called on the main thread.
        _alertUpdateState.value = UiState.Loading()

        // Built before launching, so later edits to the fields do not change the request already
        // in flight.
        val alertData = getAlertData()
        viewModelScope.launch(Dispatchers.IO) {
            offersRepository.createAlert(alertData).onFailure {
                ManpoLog.warn(TAG, "createAlert Error", it as Exception)
                _alertUpdateState.postValue(UiState.Error(ErrorUtils.getErrorResourceId(it)))
            }.onSuccess {
                ManpoLog.debug(TAG, "createAlert success $it")
                // get offers by alert data
                val keyWords = it.keyWords
                // Search parameters come from the server's returned alert, not the local snapshot;
                // contract ids [1, 3] become "1,3", and null lists give null parameters.
                val typeIds = it.contractIds?.joinToString(",")
                val depByEnterprises = it.localisations?.map { it.id }?.joinToString(",")
                val distance = it.distance?.toString()
                val hasNoExecutive = it.cadre
                // A failed search is not handled: the alert is still posted as Success, with
                // offersIds left unset by this call.
                offersRepository.getSearchOffers(
                    keyWords,
                    typeIds,
                    depByEnterprises,
                    distance,
                    hasNoExecutive
                ).onSuccess { searchOffersIds ->
                    it.offersIds = searchOffersIds?.offerIds
                }
                // Posted only after the search call returns, so observers see the offer ids
                // whenever the search succeeded.
                _alertUpdateState.postValue(UiState.Success(it))
            }
        }
    }

    fun updateAlert() {
        ManpoLog.debug(TAG, "updateAlert start")
        _alertUpdateState.value = UiState.Loading()
        val alertData = getAlertData()
        viewModelScope.launch(Dispatchers.IO) {
            // Same flow as createAlert, with the same error mapping and search step, but sends the
            // snapshot through updateAlert.
            offersRepository.updateAlert(alertData).onFailure {
                ManpoLog.warn(TAG, "updateAlert Error", it as Exception)
                _alertUpdateState.postValue(UiState.Error(ErrorUtils.getErrorResourceId(it)))
            }.onSuccess {
                ManpoLog.debug(TAG, "updateAlert success $it")
                // get offers by alert data
                val keyWords = it.keyWords
                val typeIds = it.contractIds?.joinToString(",")
                val depByEnterprises = it.localisations?.map { it.id }?.joinToString(",")
                val distance = it.distance?.toString()
                val hasNoExecutive = it.cadre
                offersRepository.getSearchOffers(
                    keyWords,
                    typeIds,
                    depByEnterprises,
                    distance,
                    hasNoExecutive
                ).onSuccess { searchOffersIds ->
                    it.offersIds = searchOffersIds?.offerIds
                }
                _alertUpdateState.postValue(UiState.Success(it))
            }
        }
    }

    fun checkAlertNameEmoticon(alertName: String): Boolean {
        return alertName.hasEmoticons()
    }

    fun setFilters(filters: List<OfferFilter>) {
        ManpoLog.debug(TAG, "setFilters $filters")
        // Stores a new mutable copy, so later changes to the caller's list do not reach this one.
        this._filters = filters.toMutableList()
    }

    fun addLocalFilter(filter: OfferFilter) {
        // Equality check prevents adding the same filter twice.
        if (!_filters.contains(filter)) {
            _filters.add(filter)
        }
    }

    fun removeLocalFilter(filter: OfferFilter) {
        if (_filters.contains(filter)) {
            _filters.remove(filter)
        }
    }

    fun removeLocalFilter(type: OfferFilterType) {
        // Removes every filter of that type, for example all CONTRACT filters at once.
        _filters.retainAll { it.type != type }
    }

}
