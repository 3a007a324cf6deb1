package com.tormeria.interimaires.app.data.source.local

import com.tormeria.interimaires.app.data.db.dao.CfnPreferencesRoomDao
import com.tormeria.interimaires.app.data.source.CfnPreferencesDataSource
import com.tormeria.interimaires.app.model.CfnPreferences
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * Keeps the cfn preferences in the local database, as a single row.
 */
class CfnPreferencesLocalDataSource(
    private val cfnPreferencesDao: CfnPreferencesRoomDao,
    private val ioDispatcher: CoroutineDispatcher
) : CfnPreferencesDataSource {

    /**
     * Emits nothing while the table is empty.
     */
    override fun getCfnPreferencesStream(): Flow<CfnPreferences> =
        cfnPreferencesDao.observeCfnPreferences().filterNotNull().map { it.toCfnPreferences() }

    /**
     * The local copy is refreshed by the repository from the remote source; nothing to do here.
     */
    override suspend fun refreshCfnPreferences() {
    }

    override suspend fun getCfnPreferences(): Result<CfnPreferences> = withContext(ioDispatcher) {
        cfnPreferencesDao.getCfnPreferences()?.let { Result.success(it.toCfnPreferences()) }
            ?: Result.failure(Exception("CfnPreferences not found"))
    }

    /**
     * Replaces the stored row, so the table never holds more than one.
     */
    override suspend fun saveCfnPreferences(cfnPreferences: CfnPreferences) = withContext(ioDispatcher) {
        cfnPreferencesDao.clearTable()
        cfnPreferencesDao.insertCfnPreferences(cfnPreferences.toCfnPreferencesRoom())
    }

    override suspend fun deleteCfnPreferences() = withContext(ioDispatcher) {
        cfnPreferencesDao.clearTable()
    }
}
