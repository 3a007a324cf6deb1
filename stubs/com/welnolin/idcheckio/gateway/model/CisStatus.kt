// Stand-in for the ID-capture SDK's CisStatus: error codes for gateway calls that got no HTTP answer.
package com.welnolin.idcheckio.gateway.model

/** Negative, so they never clash with an HTTP status. */
enum class CisStatus(val errorCode: Int) {
    TIMEOUT(-1),
    UNKNOWN_HOST(-2),
    NO_CONNECTION(-3)
}
