/*
 * Holds the state of a job-offer search: a query, a locality, a committed filter list with a draft
 * copy edited apart from it, and a committed sort order with a draft value. The draft is seeded
 * from the committed values by setFiltersLocalChanges, changed by the local add and remove
 * methods, and copied back by saveFilters, which marks the search as needing an update.
 * fetchSearchOffers sends the query, the locality and the committed filters to the repository,
 * turns the returned ids into offer details, and publishes them as Success states that the public
 * offers stream re-sorts on each emission. Favorite toggles first swap the entry for a Loading
 * state, then restore a Success state once the repository answers. Past searches are read from,
 * and written to, the preferences repository.
 */
package com.tormeria.interimaires.app.offers.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.tormeria.interimaires.app.copy
import com.tormeria.interimaires.app.notifyObserver
import com.tormeria.interimaires.app.replace
import com.tormeria.interimaires.app.offers.model.OfferDetails
import com.tormeria.interimaires.app.offers.model.OfferFilter
import com.tormeria.interimaires.app.offers.model.OfferFilterType
import com.tormeria.interimaires.app.offers.model.OfferLocalSearch
import com.tormeria.interimaires.app.offers.model.OfferLocality
import com.tormeria.interimaires.app.repository.OffersPreferencesRepository
import com.tormeria.interimaires.app.repository.OffersRepository
import com.tormeria.interimaires.app.utils.ErrorUtils
import com.tormeria.interimaires.app.utils.Event
import com.tormeria.interimaires.app.utils.UiState
import com.tormeria.interimaires.app.utils.logs.ManpoLog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OffersViewModel(
    private val offersRepository: OffersRepository,
    private val offersPreferencesRepository: OffersPreferencesRepository
) : ViewModel() {
    /**
     * Log tag passed to every ManpoLog call in this class.
     */
    val TAG = OffersViewModel::class.java.simpleName

    private val _searchJobQuery: MutableLiveData<String> = MutableLiveData("")
    val searchJobQuery: LiveData<String>
        get() = _searchJobQuery

    private val _searchLocality: MutableLiveData<OfferLocality?> = MutableLiveData(null)
    val searchLocality: LiveData<OfferLocality?>
        get() = _searchLocality

    private val _sortOrder: MutableLiveData<OffersSortOrder> = MutableLiveData(OffersSortOrder.NONE)
    val sortOrder: LiveData<OffersSortOrder>
        get() = _sortOrder
    /**
     * Draft sort order: filled from _sortOrder by setFiltersLocalChanges and only applied to
     * _sortOrder in saveFilters.
     */
    private var localSortOrder: OffersSortOrder = OffersSortOrder.NONE

    private val _filters: MutableLiveData<MutableList<OfferFilter>> = MutableLiveData(mutableListOf())
    val filters: LiveData<MutableList<OfferFilter>>
        get() = _filters

    /**
     * Draft filter list, changed in place by the local add and remove methods without notifying.
     * setFiltersLocalChanges gives it a copy, so these edits leave the committed list alone until
     * saveFilters runs.
     */
    private val _filtersLocalChanges: MutableLiveData<MutableList<OfferFilter>> = MutableLiveData(mutableListOf())

    private val _loading = MutableLiveData(false)
    val loading: LiveData<Boolean> = _loading

    private val _error = MutableLiveData<Event<Int>>()
    val error: LiveData<Event<Int>> = _error

    /**
     * True once committed filters change after a fetch, set by saveFilters, removeFilter and
     * setSearchUpdateDelayed; fetchSearchOffers clears it.
     */
    private val _searchUpdateDelayed = MutableLiveData(false)
    val searchUpdateDelayed: LiveData<Boolean> = _searchUpdateDelayed

    private val _offers: MutableLiveData<List<UiState<OfferDetails>>> = MutableLiveData(
        emptyList()
    )
    /**
     * Each read of this getter builds a new mapped LiveData. sortByOrder reads _sortOrder when
     * _offers emits, so a change of order only shows after _offers is notified again, as
     * saveFilters does.
     */
    val offers: LiveData<List<UiState<OfferDetails>>>
        get() = Transformations.map(_offers, ::sortByOrder)

    private val _alertsNumber = MutableLiveData<Event<UiState<Int>>>()
    val alertsNumber: LiveData<Event<UiState<Int>>> = _alertsNumber

    private val _lastSearches: LiveData<List<OfferLocalSearch>> =
        offersPreferencesRepository.getLastSearchesStream().asLiveData()
    val lastSearches: LiveData<List<OfferLocalSearch>> = _lastSearches

    /**
     * Joins the distinct values of one filter type with commas. For example, CONTRACT filters with
     * values 1 and 3 give "1,3". With no filter of that type, reduceOrNull on the empty list gives
     * null.
     */
    private fun getFiltersByType(list: List<OfferFilter>, type: OfferFilterType): String? {
        return list.filter { it.type == type }.distinct()
            .map { it.value.toString() }
            .reduceOrNull { acc, value -> "$acc,$value" }
    }

    private fun getLocalisations(locality: OfferLocality?): String? {
        return locality?.id
    }

    /**
     * Gives a value only when exactly one distinct filter of the type exists. With none, or with
     * two such as true and false, it returns null.
     */
    private fun getBooleanFiltersByType(list: List<OfferFilter>, type: OfferFilterType): Boolean? {
        return list.filter { it.type == type }.distinct()
            .let {if (it.size == 1) it.first().value as Boolean? else null}
    }

    /**
     * Lists are compared by equality. The draft is sorted in place by id when it holds more than
     * one filter, then copied, so the committed list and the draft remain separate objects.
     */
    fun saveFilters() {
        if (_filters.value != _filtersLocalChanges.value) {
            _filters.value = _filtersLocalChanges.value?.apply { if (size > 1) sortBy { it.id } }?.toMutableList()
            _filters.notifyObserver()
            _searchUpdateDelayed.value = true
        }
        if (_sortOrder.value != localSortOrder) {
            _sortOrder.value = localSortOrder
            _offers.notifyObserver()
        }
    }

    fun fetchSearchOffers() {
        ManpoLog.debug(TAG, "fetchOffers start")
        // The delayed flag is cleared before the request starts, so filter changes made while it
        // runs set it again.
        _loading.value = true
        _searchUpdateDelayed.value = false

            viewModelScope.launch(Dispatchers.IO) {
                try {
                    val result = _searchJobQuery.value?.run {
                        offersRepository.getSearchOffers(
                            this,
                            getFiltersByType(filters.value!!, OfferFilterType.CONTRACT),
                            getLocalisations(_searchLocality.value),
                            getFiltersByType(filters.value!!, OfferFilterType.DISTANCE),
                            getBooleanFiltersByType(filters.value!!, OfferFilterType.STATUS)
                        )
                    }
                    // Runs before the result is checked, so the search is recorded even when a
                    // later getOrThrow throws.
                    saveLastSearch()
                    // An empty id list posts an empty offer list. Otherwise the ids are joined
                    // with joinToString's default ", " separator (ids 4 and 9 give "4, 9") for a
                    // single details request. A failure of either call throws into the catch
                    // below.
                    if (result?.getOrNull()?.offerIds?.isEmpty() == true) _offers.postValue(emptyList()) else {
                        val offers = result?.getOrThrow()?.offerIds?.joinToString()?.let {
                            offersRepository.getOffersDetails(it).getOrThrow()
                        }
                        if (offers != null) {
                            // Switches to Main so the value is set at once, instead of being
                            // queued like postValue.
                            withContext(Dispatchers.Main) {
                                _offers.value = offers.map { UiState.Success(it) }
                            }
                        }
                    }
                } catch (e: Exception) {
                    ManpoLog.warn(TAG, "fetchSearchOffers Error: ${e.message}", e)
                    _loading.postValue(false)
                    // The error is wrapped in an Event holding a string resource id from
                    // ErrorUtils.
                    _error.postValue(Event(ErrorUtils.getErrorResourceId(e)))
                } finally {
                    _loading.postValue(false)
                }
            }
    }

    fun setSearchJobQuery(query: String?) {
        if (_searchJobQuery.value != query) {
            // A null query is stored as "". Since null never equals the current value, a null
            // query always re-emits "".
            _searchJobQuery.value = query ?: ""
        }
    }

    fun setLocality(locality: OfferLocality?) {
        if (_searchLocality.value != locality) {
            _searchLocality.value = locality
        }
    }

    /**
     * Skips duplicates and does nothing if the draft is null. It changes the list without
     * notifying, so nothing reacts until saveFilters.
     */
    fun addLocalFilter(filter: OfferFilter) {
        _filtersLocalChanges.value?.let {
            if (!it.contains(filter)) {
                it.add(filter)
            }
        }
    }

    fun removeLocalFilter(filter: OfferFilter) {
        _filtersLocalChanges.value?.let {
            if (it.contains(filter)) {
                it.remove(filter)
            }
        }
    }

    /**
     * A null type clears the whole draft. Otherwise only filters of that type are removed in
     * place.
     */
    fun removeLocalFilters(type: OfferFilterType?) {
        if (type != null) {
            _filtersLocalChanges.value?.retainAll { it.type != type }
        } else {
            _filtersLocalChanges.value = mutableListOf()
        }
    }

    /**
     * Must be called before editing the draft, since the local add and remove methods change
     * whatever list this assigned.
     */
    fun setFiltersLocalChanges() {
        _filtersLocalChanges.value = _filters.value?.toMutableList()
        _sortOrder.value?.let { localSortOrder = it }
    }

    /**
     * With a type, tells whether a committed filter of that type exists. With null, tells whether
     * any committed filter exists. A null list counts as none.
     */
    fun isFiltersAdded(type: OfferFilterType?): Boolean {
        return type?.let { type ->
            _filters.value?.any { it.type == type } ?: false
        } ?: run { _filters.value?.size ?: 0 > 0}
    }

    /**
     * Edits the committed list directly and marks the search for update without going through the
     * draft.
     */
    fun removeFilter(filter: OfferFilter) {
        _filters.value?.let {
            if (it.contains(filter)) {
                it.remove(filter)
            }
        }
        _filters.notifyObserver()
        _searchUpdateDelayed.value = true
    }

    /**
     * Unlike removeFilter, this does not set searchUpdateDelayed.
     */
    fun removeFilters(type: OfferFilterType?) {
        if (type != null) {
            _filters.value?.retainAll { it.type != type }
        } else {
            _filters.value = mutableListOf()
        }
        _filters.notifyObserver()
    }

    fun forceRefreshFilters() {
        _filters.notifyObserver()
    }

    fun setLocalSortOrder(order: OffersSortOrder) {
        localSortOrder = order
    }

    fun setSearchUpdateDelayed() {
        _searchUpdateDelayed.value = true
    }

    /**
     * BYDATE puts the newest publicationStartDate first. States without details, or without a
     * date, have a null key, which a descending sort places last. Other orders keep the list as
     * received.
     */
    private fun sortByOrder(offers: List<UiState<OfferDetails>>): List<UiState<OfferDetails>> {
        return when (_sortOrder.value) {
            OffersSortOrder.BYDATE -> offers.sortedByDescending { offer ->
                offer.getOrNull()?.publicationStartDate
            }

            else -> offers
        }
    }

    /**
     * Optimistic toggle: the entry becomes Loading with its old details. On success the same
     * details object is changed to isFavorite = true and wrapped as Success. On failure the old
     * details are restored and an error event is posted. Each replacement works on the list as it
     * stands at that moment, so changes made in between are kept.
     */
    fun addFavorite(offerId: Int) {
        ManpoLog.debug(TAG, "addFavorite $offerId")
        val oldUiState = _offers.value?.firstOrNull { it.getOrNull()?.offerId == offerId }
        _offers.value = _offers.value?.toMutableList()
            ?.replace(UiState.Loading(oldUiState?.getOrNull())) { offerState -> offerState.getOrNull()?.offerId == offerId }

            viewModelScope.launch(Dispatchers.IO) {
                try {
                    val favorites = offersRepository.addFavorite(offerId).getOrThrow()

                    ManpoLog.info(TAG, "addFavorite success $offerId")

                    withContext(Dispatchers.Main) {
                        val updatedList = _offers.value?.toMutableList()
                            ?.replace( UiState.Success(oldUiState?.getOrNull()?.apply { isFavorite = true }),
                                block = { it.getOrNull()?.offerId == offerId }
                            ) ?: emptyList()
                        _offers.value = updatedList
                    }
                } catch (e: Exception) {
                    ManpoLog.warn(TAG, "addFavorite Error", e)
                    withContext(Dispatchers.Main) {
                        val updatedList = _offers.value?.toMutableList()
                            ?.replace(UiState.Success(oldUiState?.getOrNull()),  block = { it.getOrNull()?.offerId == offerId }) ?: emptyList()
                        _offers.value = updatedList
                    }
                    _error.postValue(Event(ErrorUtils.getErrorResourceId(e)))
                }
            }
    }

    /**
     * Mirrors addFavorite, setting isFavorite to false on success.
     */
    fun removeFavorite(offerId: Int) {
        ManpoLog.debug(TAG, "removeFavorite $offerId")
        val oldUiState = _offers.value?.firstOrNull { it.getOrNull()?.offerId == offerId }
        _offers.value = _offers.value?.toMutableList()
            ?.replace(UiState.Loading(oldUiState?.getOrNull())) { offerState -> offerState.getOrNull()?.offerId == offerId }

            viewModelScope.launch(Dispatchers.IO) {
                try {
                    val favorites = offersRepository.removeFavorite(offerId).getOrThrow()

                    withContext(Dispatchers.Main) {
                        val updatedList = _offers.value?.toMutableList()
                            ?.replace(UiState.Success(oldUiState?.getOrNull()?.apply { isFavorite = false }),
                                block = { it.getOrNull()?.offerId == offerId }
                            ) ?: emptyList()
                        _offers.value = updatedList
                    }
                } catch (e: Exception) {
                    ManpoLog.warn(TAG, "removeFavorite Error", e)
                    withContext(Dispatchers.Main) {
                        val updatedList = _offers.value?.toMutableList()
                            ?.replace(UiState.Success(oldUiState?.getOrNull()),  block = { it.getOrNull()?.offerId == offerId }) ?: emptyList()
                        _offers.value = updatedList
                    }
                    _error.postValue(Event(ErrorUtils.getErrorResourceId(e)))
                }
            }
    }

    fun fetchAlertsNumber() {
        ManpoLog.debug(TAG, "fetchAlertsNumber")
        // Set right away, on the calling thread, so observers see Loading before the request
        // starts.
        _alertsNumber.value = Event(UiState.Loading())
        viewModelScope.launch(Dispatchers.IO) {
            val result = offersRepository.getAlerts()
            result.fold(
                {
                    ManpoLog.info(TAG, "fetchAlertsNumber success")
                    withContext(Dispatchers.Main) {
                        // A null response or null alert list counts as 0 alerts.
                        _alertsNumber.value =
                            Event(UiState.Success(it?.alerts?.size ?: 0))
                    }
                },
                {
                    ManpoLog.warn(TAG, "fetchAlertsNumber Error", it)
                    // The failure path posts from the IO thread instead of switching to Main.
                    _alertsNumber.postValue(Event(UiState.Error(ErrorUtils.getErrorResourceId(it as Exception))))
                }
            )
        }
    }

    /**
     * Changes the offer object in place, then notifies _offers so observers read the updated flag.
     * The repository cache is told the offer's id.
     */
    fun setReadOffer(offer: OfferDetails) {
        offer.isRead = true
        offersRepository.setReadOfferInCache(offer.offerId)
        _offers.notifyObserver()
    }

    private fun saveLastSearch() {
        // Saves only when the query is non-empty or a locality is set. The committed filters are
        // stored with it.
        if (_searchJobQuery.value?.isNullOrEmpty() == false || _searchLocality.value != null) {
            addLocalSearch(
                OfferLocalSearch(
                    _searchJobQuery.value,
                    _searchLocality.value,
                    filters.value
                )
            )
        }
    }

    /**
     * Launched on viewModelScope's default Main dispatcher. The returned Job lets callers wait for
     * or cancel the save.
     */
    fun addLocalSearch(localSearch: OfferLocalSearch) = viewModelScope.launch {
        offersPreferencesRepository.saveLocalSearch(localSearch)
    }

    fun removeLocalSearch(localSearch: OfferLocalSearch) = viewModelScope.launch {
        offersPreferencesRepository.deleteLocalSearch(localSearch)
    }

    /**
     * Restores the query, locality and committed filters, but not the draft, the sort order or the
     * delayed flag, and it starts no fetch.
     */
    fun setLastSearch(lastSearch: OfferLocalSearch) {
        _searchJobQuery.value = lastSearch.searchJobQuery ?: ""
        _searchLocality.value = lastSearch.searchLocality
        _filters.value = (lastSearch.filters ?: mutableListOf()) as MutableList<OfferFilter>
    }

}
