// Stand-in for the ID-capture SDK's DocumentRequest: body of the gateway's create-document call.
package com.welnolin.idcheckio.gateway.model.request.document

import com.welnolin.idcheckio.gateway.model.request.DeviceCapabilities
import com.welnolin.idcheckio.sdk.interfaces.cis.CISType

/** [emrtdOptions] is set only when the chip is to be read. */
data class DocumentRequest(
    val documentType: CISType,
    val images: List<Image>,
    val biometricConsent: Boolean?,
    val deviceCapabilities: DeviceCapabilities,
    val emrtdOptions: EmrtdOptions? = null
)
