/*
 * Holds a user's preference flags and a provider code as plain mutable fields. Jackson reads and
 * writes it through its fields only, and it converts to a Room entity for storage. It can be built
 * from all six values, or reflectively through the private no-argument constructor.
 */
package com.tormeria.interimaires.app.model

import com.fasterxml.jackson.annotation.JsonAutoDetect
import com.tormeria.interimaires.app.data.db.dao.CfnPreferencesRoom
import java.io.Serializable

/**
 * Fields of any visibility are serialized and getters are ignored, so the computed default
 * property never appears in JSON.
 */
@JsonAutoDetect(
    fieldVisibility = JsonAutoDetect.Visibility.ANY,
    getterVisibility = JsonAutoDetect.Visibility.NONE
)
class CfnPreferences : Serializable {
    var identifiantRessource: String? = null

    var isActivationDemandee: Boolean = false

    var isCoffreFortOuvert: Boolean = false

    var isDematBulletinDePaie: Boolean = false

    var isDematContratDeTravail: Boolean = false

    var codePrestataireCoffreFort: Int = 0

    constructor(
        identifiantRessource: String?,
        isActivationDemandee: Boolean,
        isCoffreFortOuvert: Boolean,
        isDematBulletinDePaie: Boolean,
        isDematContratDeTravail: Boolean,
        codePrestataireCoffreFort: Int
    ) {
        this.identifiantRessource = identifiantRessource
        this.isActivationDemandee = isActivationDemandee
        this.isCoffreFortOuvert = isCoffreFortOuvert
        this.isDematBulletinDePaie = isDematBulletinDePaie
        this.isDematContratDeTravail = isDematContratDeTravail
        this.codePrestataireCoffreFort = codePrestataireCoffreFort
    }

    /**
     * Lets reflection-based deserializers create an empty instance before filling its fields.
     */
    private constructor()

    /**
     * Builds a new instance on each access, with identifier "0", every flag false and code 0.
     */
    val default: CfnPreferences
        get() = CfnPreferences("0", false, false, false, false, 0)

    /**
     * Passes 0L ahead of the six fields, in their declaration order.
     */
    fun toCfnPreferencesRoom(): CfnPreferencesRoom =
        CfnPreferencesRoom(
            0L,
            identifiantRessource,
            isActivationDemandee,
            isCoffreFortOuvert,
            isDematBulletinDePaie,
            isDematContratDeTravail,
            codePrestataireCoffreFort
        )

}
