// Stand-in for the ID-capture SDK's DeviceCapabilities: the device description sent with a document.
package com.welnolin.idcheckio.gateway.model.request

data class DeviceCapabilities(
    val model: String,
    val sdkVersion: String,
    val osVersion: String,
    val emrtdReading: Boolean
)
