// Stand-in for the ID-capture SDK's IdcheckioCallback: told when Idcheckio.activate ends.
package com.welnolin.idcheckio.sdk.interfaces

interface IdcheckioCallback {
    /** [error] may be null even when [success] is false. */
    fun onInitEnd(success: Boolean, error: ErrorMsg?)
}
