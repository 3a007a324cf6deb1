/*
 * Callback that OneTrustManager fires when OneTrust data download completes.
 */
package com.tormeria.interimaires.app.consents

interface OneTrustManagerDownloadListener {
    fun onDownloadOneTrustDataComplete()
}
