package com.tormeria.interimaires.app.data.source

import com.tormeria.interimaires.app.model.CfnPreferences

import kotlinx.coroutines.flow.Flow

/**
 * Source de données abstraite des préférences cfn
 */
interface CfnPreferencesDataSource {

    /**
     * Retourne le Flux de données avec les préférences cfn enregistrées
     */
    fun getCfnPreferencesStream(): Flow<CfnPreferences>

    /**
     * Rafraîchit les préférences cfn
     */
    suspend fun refreshCfnPreferences()

    /**
     * Retourne les préférences cfn enregistrées
     */
    suspend fun getCfnPreferences(): Result<CfnPreferences>

    /**
     * Enregistre les préférences cfn données en paramètre
     */
    suspend fun saveCfnPreferences(cfnPreferences: CfnPreferences)

    /**
     * Supprime tous les cfnPreferences
     */
    suspend fun deleteCfnPreferences()
}
