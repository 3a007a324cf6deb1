/*
 * Callback used to report that a page has finished loading.
 */
package com.tormeria.interimaires.app.secureaccount.securepassword

interface IOnPageLoadingFinished {
    fun onPageLoadingFinished()
}
