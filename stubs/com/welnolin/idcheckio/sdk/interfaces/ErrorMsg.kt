// Stand-in for the ID-capture SDK's ErrorMsg: an error reported to the host app.
package com.welnolin.idcheckio.sdk.interfaces

import java.io.Serializable

/**
 * @property type what went wrong.
 * @property code detail code (an EnumInternalError code, or an HTTP status for online errors).
 * @property message human readable detail.
 */
data class ErrorMsg(
    val type: IdcheckioError,
    val code: Int? = null,
    val message: String? = null
) : Serializable
