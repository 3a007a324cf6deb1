package com.tormeria.interimaires.app.data.db.dao

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.tormeria.interimaires.app.model.CfnPreferences

@Entity
data class CfnPreferencesRoom(
    @PrimaryKey(autoGenerate = true) val id: Long? = null,
    val identifiantRessource: String? = null,
    val isActivationDemandee: Boolean,
    val isCoffreFortOuvert: Boolean,
    val isDematBulletinDePaie: Boolean,
    val isDematContratDeTravail: Boolean,
    val codePrestataireCoffreFort: Int,
) {
    /**
     * Fields are passed by position, so their order must match the CfnPreferences constructor's
     * parameters.
     */
    fun toCfnPreferences(): CfnPreferences =
        CfnPreferences(
            identifiantRessource,
            isActivationDemandee,
            isCoffreFortOuvert,
            isDematBulletinDePaie,
            isDematContratDeTravail,
            codePrestataireCoffreFort
        )

}
