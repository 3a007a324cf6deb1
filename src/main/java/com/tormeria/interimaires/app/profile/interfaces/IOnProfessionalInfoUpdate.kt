/*
 * Callback telling a listener that a professional information item was added.
 */
package com.tormeria.interimaires.app.profile.interfaces

interface IOnProfessionalInfoUpdate {

    fun onItemAdded()
}
