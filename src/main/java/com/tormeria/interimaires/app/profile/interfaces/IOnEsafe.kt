/*
 * Callback a listener implements to react to an Esafe button click.
 */
package com.tormeria.interimaires.app.profile.interfaces

interface IOnEsafe {

    fun onEsafeButtonClicked()
}
