/*
 * Accepts a maximum document size; setMaxSize passes a non-null Int on to setMaxDocumentSize.
 */
package com.tormeria.interimaires.app.justificatives.interfaces

interface IDocumentHandler {

    fun setMaxDocumentSize(maxDocumentSize: Int?)

    fun setMaxSize(size: Int) {
        setMaxDocumentSize(size)
    }
}
