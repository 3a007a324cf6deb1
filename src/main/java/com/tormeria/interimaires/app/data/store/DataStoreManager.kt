/*
 * Keeps the offer preferences, including a list of recent searches, in a proto DataStore taken
 * from the app context. Reads come through a Flow that falls back to the default message when the
 * file cannot be read. Each suspend edit runs inside updateData, which applies the transform to
 * the latest stored value and writes the result back. The recent searches are kept newest first,
 * with at most two of them.
 */
package com.tormeria.interimaires.app.data.store

import android.content.Context
import androidx.datastore.core.DataStore
import com.tormeria.interimaires.OfferLocalSearchDto
import com.tormeria.interimaires.OffersPreferencesDataStore
import com.tormeria.interimaires.app.utils.logs.ManpoLog
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

/*
* Manage all datastore data store
**/
class DataStoreManager(appContext: Context) {

    val TAG = DataStoreManager::class.java.simpleName
    // Offers Preferences Store
    private val offersPrefDataStore: DataStore<OffersPreferencesDataStore> = appContext.offersPreferencesStore

    /**
     * Get all offers preferences
     */
    val offersPreferencesFlow: Flow<OffersPreferencesDataStore> = offersPrefDataStore.data
        .catch { exception ->
            if (exception is IOException) {
                ManpoLog.error(TAG, "Error reading sort order preferences.", exception)
                // On an I/O error, collectors get the empty default message instead of an
                // exception, and the flow then completes.
                emit(OffersPreferencesDataStore.getDefaultInstance())
            } else {
                // Any other exception, including a corruption error from the serializer, reaches
                // the collector.
                throw exception
            }
        }

    /**
     * Update last searches
     * @param localSearch last search item info
     */
    suspend fun updateLastSearches(localSearch: OfferLocalSearchDto) {
        offersPrefDataStore.updateData { store ->
            store.toBuilder().apply {
                // max items is 2
                if (store.lastSearchesList.size >= 2) {
                    // With [A, B] stored, adding C drops B at index 1 and then inserts C at index
                    // 0, giving [C, A].
                    removeLastSearches(store.lastSearchesList.size - 1)
                }
            }
                .addLastSearches(0, localSearch).build()
        }
    }

    /**
     * Delete last search item info
     * @param localSearch last search item info
     */
    suspend fun deleteLastSearch(localSearch: OfferLocalSearchDto) {
        // indexOf matches by value, since generated proto messages compare their fields.
        offersPrefDataStore.updateData { store ->
            val index = store.lastSearchesList.indexOf(localSearch)
            store.toBuilder().apply {
                // If the item is not found, indexOf returns -1 and the stored list is written back
                // unchanged.
                if (index >= 0) {
                    removeLastSearches(index)
                }
            }
                .build()
        }
    }

    /**
     * Delete all last searches info
     */
    suspend fun deleteLastSearches() {
        offersPrefDataStore.updateData { sortOrderPreferences ->
            sortOrderPreferences.toBuilder()
                .clearLastSearches()
                .build()
        }
    }
}
