/*
 * Serves CfnPreferences with the local source as the only read path, copying remote data into it
 * on demand. With forceUpdate, getCfnPreferences refreshes first and returns a remote failure as
 * Result.failure, while refreshCfnPreferences lets that failure escape as an exception. Saves
 * write to both sources at once; deletes clear remote first, then local.
 */
package com.tormeria.interimaires.app.data.source

import com.tormeria.interimaires.app.model.CfnPreferences
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Dépôt des [CfnPreferences] : la lecture se fait depuis la source locale,
 * qui peut être actualisée à partir de la source distante.
 */
class DefaultCfnPreferencesRepository(
    private val cfnRemoteDataSource: CfnPreferencesDataSource,
    private val cfnLocalDataSource: CfnPreferencesDataSource,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : CfnPreferencesRepository {

    override fun getCfnPreferencesStream(): Flow<CfnPreferences> {
        // Le flow vient toujours de la source locale.
        return cfnLocalDataSource.getCfnPreferencesStream()
    }

    override suspend fun getCfnPreferences(forceUpdate: Boolean): Result<CfnPreferences> {
        // Actualiser si nécessaire
        if (forceUpdate) {
            try {
                updateCfnPreferencesFromRemoteDataSource()
            } catch (ex: Exception) {
                // The local read below is skipped, so a failed refresh never returns stale local
                // data.
                return Result.failure(ex)
            }
        }

        return cfnLocalDataSource.getCfnPreferences()
    }

    override suspend fun refreshCfnPreferences() {
        // Unlike getCfnPreferences, the remote failure is thrown to the caller here.
        updateCfnPreferencesFromRemoteDataSource()
    }

    private suspend fun updateCfnPreferencesFromRemoteDataSource() {
        val remoteCfnPreferences = cfnRemoteDataSource.getCfnPreferences()

        if (remoteCfnPreferences.isSuccess) {
            // Mise à jour de la source de données locale avec les données les plus récentes
            cfnLocalDataSource.deleteCfnPreferences()
            // Local data is deleted before the save, so a save that throws leaves the local source
            // empty.
            remoteCfnPreferences.getOrNull()?.let { cfnLocalDataSource.saveCfnPreferences(it) }
        } else if (remoteCfnPreferences.isFailure) {
            // The generic exception is used only when the failed Result carries no exception.
            throw remoteCfnPreferences.exceptionOrNull() ?: Exception("Failed to update CfnPreferences")
        }
    }

    override suspend fun saveCfnPreferences(cfnPreferences: CfnPreferences) {
        withContext(ioDispatcher) {
            // coroutineScope returns once both saves finish; if one throws, the other is cancelled
            // and the error is rethrown.
            coroutineScope {
                launch { cfnRemoteDataSource.saveCfnPreferences(cfnPreferences) }
                launch { cfnLocalDataSource.saveCfnPreferences(cfnPreferences) }
            }
        }
    }

    override suspend fun deleteCfnPreferences() {
        withContext(ioDispatcher) {
            coroutineScope {
                // One coroutine runs both deletes in order, so the local delete runs only if the
                // remote delete returns without throwing.
                launch {
                    cfnRemoteDataSource.deleteCfnPreferences()
                    cfnLocalDataSource.deleteCfnPreferences()
                }
            }
        }
    }
}
