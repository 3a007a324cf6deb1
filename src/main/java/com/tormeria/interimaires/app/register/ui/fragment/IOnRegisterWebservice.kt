package com.tormeria.interimaires.app.register.ui.fragment

/**
 * IOnRegisterWebservice interface for register webservice result events.
 */

interface IOnRegisterWebservice {
    /**
     * Callback fired when a register webservice result arrives, without any payload.
     */
    fun onWebserviceResultReceived()
}
