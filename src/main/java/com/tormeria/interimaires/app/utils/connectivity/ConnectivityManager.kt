/*
 * Tracks the networks the system reports as available and reduces them to one connected or
 * disconnected signal. registerForNetworkChange stores the listener and registers a callback for a
 * request built with no extra settings. The callback adds or removes networks and updates
 * ConnectivityUtils.isConnectionEstablished, the shared flag that ConnectivityUtils.isConnected
 * also writes.
 */
package com.tormeria.interimaires.app.utils.connectivity

import android.content.Context
import android.content.ContextWrapper
import android.net.Network
import android.net.NetworkRequest

import com.tormeria.interimaires.app.utils.logs.ManpoLog

/**
 * Listens to network availability changes and forwards them to a listener.
 */
class ConnectivityManager {
    var onNetworkChangeListener: IOnNetworkChangeListener? = null

    /**
     * Locked on itself because the system callbacks and unregisterNetworkCallback can run on
     * different threads.
     */
    private val availableNetworks = HashSet<Network>()


    private val networkCallback: android.net.ConnectivityManager.NetworkCallback = object :
        android.net.ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            synchronized(availableNetworks) { availableNetworks.add(network) }
            ConnectivityUtils.isConnectionEstablished = true
            // Sends true on each onAvailable, so a second network appearing while one is up
            // repeats true.
            onNetworkChangeListener?.onNetworkChanged(true)
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            // Disconnection is reported only when the last tracked network goes; with Wi-Fi and
            // cellular both up, losing Wi-Fi sends nothing.
            val noneLeft = synchronized(availableNetworks) {
                availableNetworks.remove(network)
                availableNetworks.isEmpty()
            }
            if (noneLeft) {
                ConnectivityUtils.isConnectionEstablished = false
                onNetworkChangeListener?.onNetworkChanged(false)
            }
        }
    }

    fun registerForNetworkChange(
        listener: IOnNetworkChangeListener,
        contextWrapper: ContextWrapper
    ) {
        this.onNetworkChangeListener = listener
        val connectivityManager = contextWrapper.getSystemService(Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager
        val builder = NetworkRequest.Builder()
        connectivityManager.registerNetworkCallback(builder.build(), networkCallback)
    }

    fun unregisterNetworkCallback(contextWrapper: ContextWrapper) {
        val connectivityManager = contextWrapper.getSystemService(Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager
        try {
            connectivityManager.unregisterNetworkCallback(networkCallback)
        } catch (e: IllegalArgumentException) {
            ManpoLog.warn("ConnectivityUtils", "unregisterNetworkCallback Error")
        }
        synchronized(availableNetworks) { availableNetworks.clear() }
    }
}
