/*
 * Callback for a user selecting or clearing an availability date.
 */
package com.tormeria.interimaires.app.profile.interfaces

interface IOnDateSelection {

    fun onAvailabilityDateSelected()
    fun onAvailabilityDateDeselected()
}
