// Stand-in for the ID-capture SDK's EmrtdStatus: whether the document's chip can be read.
package com.welnolin.idcheckio.gateway.model.response

enum class EmrtdStatus {
    AVAILABLE,
    UNAVAILABLE,
    DEVICE_BLACKLISTED,
    NO_CHIP_ON_DOCUMENT
}
