/*
 * Callback that OneTrustManager fires whenever its user-interaction receiver gets a broadcast.
 */
package com.tormeria.interimaires.app.consents

interface OneTrustManagerReceiverListener {
    fun onOneTrustUserInteraction()
}
