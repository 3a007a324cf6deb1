/*
 * Callback receiving ConnectivityManager's aggregated connected or disconnected state.
 */
package com.tormeria.interimaires.app.utils.connectivity

interface IOnNetworkChangeListener {
    fun onNetworkChanged(isConnected: Boolean)
}
