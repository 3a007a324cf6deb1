// Stand-in for the ID-capture SDK's Size: a width and height in pixels.
package com.welnolin.idcheckio.sdk.interfaces.camera

data class Size(val width: Int, val height: Int) {
    /** From the old camera API's size. */
    @Suppress("DEPRECATION")
    constructor(size: android.hardware.Camera.Size) : this(size.width, size.height)

    constructor(size: android.util.Size) : this(size.width, size.height)
}
