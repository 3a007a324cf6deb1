/*
 * Callback contract for reporting a checkbox toggle on a driving license.
 */
package com.tormeria.interimaires.app.justificatives.fragment.adapter

import com.tormeria.interimaires.app.profile.model.DrivingLicenses

interface ILicenseSelectorListAdapter {
    fun onCheckBoxClick(item: DrivingLicenses, isChecked: Boolean)
}
