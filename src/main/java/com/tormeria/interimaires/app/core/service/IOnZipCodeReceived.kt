/*
 * ZipCodeResultReceiver calls the first for five-digit codes, the second otherwise.
 */
package com.tormeria.interimaires.app.core.service

interface IOnZipCodeReceived {
    fun onZipCodeReceived(zipCode: String)
    fun onZipCodeRetrievalError()
}
