/*
 * Exposes the offers DataStore as a Context property, backed by one proto file and its serializer.
 */
@file:JvmName("DataStoreManagerKt")

package com.tormeria.interimaires.app.data.store

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import com.tormeria.interimaires.OffersPreferencesDataStore

private const val OFFERS_DATA_STORE_FILE_NAME = "offers_prefs.pb"
/**
 * The dataStore delegate gives the same instance for every access within the process.
 */
val Context.offersPreferencesStore: DataStore<OffersPreferencesDataStore>
        by dataStore(
            fileName = OFFERS_DATA_STORE_FILE_NAME,
            serializer = OffersPreferencesSerializer
        )
