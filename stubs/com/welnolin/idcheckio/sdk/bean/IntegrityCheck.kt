// Stand-in for the ID-capture SDK's IntegrityCheck: document integrity checks asked for.
package com.welnolin.idcheckio.sdk.bean

import java.io.Serializable

/** @property emrtdScan read the document's chip (eMRTD) after the capture. */
data class IntegrityCheck(val emrtdScan: Boolean = false) : Serializable {
    val readEmrtd: Boolean
        get() = emrtdScan
}
