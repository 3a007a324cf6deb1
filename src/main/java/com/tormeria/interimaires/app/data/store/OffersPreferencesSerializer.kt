package com.tormeria.interimaires.app.data.store

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import com.tormeria.interimaires.OffersPreferencesDataStore
import java.io.InputStream
import java.io.OutputStream

object OffersPreferencesSerializer : Serializer<OffersPreferencesDataStore> {
    /**
     * This value is returned when the file does not exist yet.
     */
    override val defaultValue: OffersPreferencesDataStore =
        OffersPreferencesDataStore.getDefaultInstance()

    /**
     * Read data from data store file
     * @param input input data store
     */
    override suspend fun readFrom(input: InputStream): OffersPreferencesDataStore {
        try {
            return OffersPreferencesDataStore.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            // CorruptionException is an IOException, so offersPreferencesFlow emits the default
            // instead of throwing.
            throw CorruptionException("Cannot read proto.", exception)
        }
    }

    /**
     * Write data into datastore file
     * @param t data to save
     * @param output output stream
     */
    override suspend fun writeTo(t: OffersPreferencesDataStore, output: OutputStream) =
        t.writeTo(output)
}
