/*
 * Pairs a driving license with its mutable selection state for one checkbox row.
 */
package com.tormeria.interimaires.app.justificatives.fragment.adapter

import com.tormeria.interimaires.app.profile.model.DrivingLicenses

data class LicenseSelectorListAdapterItem(
    val license: DrivingLicenses,
    var selectionType: SelectionTypeLicenseSelector
)
