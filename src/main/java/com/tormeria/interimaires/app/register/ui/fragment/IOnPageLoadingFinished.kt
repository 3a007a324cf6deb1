package com.tormeria.interimaires.app.register.ui.fragment

/**
 * IOnPageLoadingFinished interface for loading page event.
 */

interface IOnPageLoadingFinished {
    /**
     * Callback fired once a page finishes loading. It carries no data.
     */
    fun onPageLoadingFinished()
}
