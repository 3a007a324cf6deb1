/*
 * Exposes the saved recent offer searches as a stream of model objects and passes add and delete
 * requests to the DataStore manager, converting models to entities on the way in and back on the
 * way out. Saving and deleting one search log any failure and carry on, while clearing all
 * searches logs and rethrows so the caller sees it.
 */
package com.tormeria.interimaires.app.repository

import com.tormeria.interimaires.app.data.store.DataStoreManager
import com.tormeria.interimaires.app.offers.model.OfferLocalSearch
import com.tormeria.interimaires.app.offers.model.fromEntity
import com.tormeria.interimaires.app.offers.model.toEntity
import com.tormeria.interimaires.app.utils.logs.ManpoLog

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class OffersPreferencesRepository(private val dataStoreManager: DataStoreManager) {

    private val TAG = OffersPreferencesRepository::class.java.simpleName

    fun getLastSearchesStream(): Flow<List<OfferLocalSearch>> {
        // Each emission of the stored preferences is turned into a new list by converting every
        // saved search entity with fromEntity, so collectors get the updated list after each
        // change.
        return dataStoreManager.offersPreferencesFlow.map { it.lastSearchesList.map { it.fromEntity() } }
    }

    suspend fun saveLocalSearch(search: OfferLocalSearch) {
        try {
            dataStoreManager.updateLastSearches(search.toEntity())
        } catch (e: Exception) {
            ManpoLog.error(TAG, "saveLocalSearch Error", e)
        }
    }

    suspend fun deleteLocalSearch(search: OfferLocalSearch) {
        try {
            dataStoreManager.deleteLastSearch(search.toEntity())
        } catch (e: Exception) {
            ManpoLog.error(TAG, "deleteLocalSearch Error", e)
        }
    }

    suspend fun deleteLocalSearches() {
        try {
            dataStoreManager.deleteLastSearches()
        } catch (e: Exception) {
            ManpoLog.warn(TAG, "deleteLocalSearches Error", e)
            // Unlike the two methods above, the failure is passed on after logging, so callers
            // must handle it.
            throw e
        }
    }
}
