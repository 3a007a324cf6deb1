// Stand-in for the ID-capture SDK's DebugMask: a coloured quad drawn over the preview in debug builds.
package com.welnolin.idcheckio.sdk.bean

/** Built by SdkViewModel with [mask], read by ViewService as [quad]. */
data class DebugMask(val id: String, val mask: Quad, val color: Int) {
    val quad get() = mask
}
