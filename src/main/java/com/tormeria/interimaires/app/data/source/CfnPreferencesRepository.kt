package com.tormeria.interimaires.app.data.source

import com.tormeria.interimaires.app.model.CfnPreferences

import kotlinx.coroutines.flow.Flow

/**
 * Main entry point for accessing cfn.
 */
interface CfnPreferencesRepository {

    /**
     * Stream of the saved cfn preferences
     */
    fun getCfnPreferencesStream(): Flow<CfnPreferences>

    /**
     * Returns nothing, so refreshed values can only be read afterwards through the stream or
     * getCfnPreferences.
     */
    suspend fun refreshCfnPreferences()

    /**
     * Suspend fun pour obtenir les préférences cfn enregistrées
     */
    suspend fun getCfnPreferences(forceUpdate: Boolean = false): Result<CfnPreferences>

    /**
     * Enregistre les préférences cfn données en paramètre
     */
    suspend fun saveCfnPreferences(cfnPreferences: CfnPreferences)

    /**
     * Supprime tous les cfnPreferences
     */
    suspend fun deleteCfnPreferences()
}
