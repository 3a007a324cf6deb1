/*
 * Holds a process-wide connection flag that ConnectivityManager's callbacks update and isConnected
 * refreshes on demand.
 */
package com.tormeria.interimaires.app.utils.connectivity

import android.content.Context
import android.net.NetworkCapabilities
import android.os.Build

class ConnectivityUtils {
    companion object {

        /**
         * Starts true, so reads before any check or callback assume a connection.
         */
        var isConnectionEstablished = true

        fun isConnected(context: Context): Boolean {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as? android.net.ConnectivityManager
            connectivityManager?.apply {
                // Below API 23 uses NetworkInfo; from 23 a network counts only with Wi-Fi,
                // cellular, Ethernet or VPN transport.
                isConnectionEstablished =
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        val activeNetwork = activeNetworkInfo
                        activeNetwork?.isConnected == true
                    } else {
                        val cap = getNetworkCapabilities(activeNetwork)
                        cap != null && (cap.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                                || cap.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                                || cap.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                                || cap.hasTransport(NetworkCapabilities.TRANSPORT_VPN))
                    }
            }
            // If the service is unavailable, the stored flag is returned unchanged.
            return isConnectionEstablished
        }
    }
}
