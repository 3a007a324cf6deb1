// Stand-in for the ID-capture SDK's EmrtdOptions: the device's NFC state, for a chip reading.
package com.welnolin.idcheckio.gateway.model.request.document

data class EmrtdOptions(val nfcActivated: Boolean, val nfcAvailable: Boolean)
