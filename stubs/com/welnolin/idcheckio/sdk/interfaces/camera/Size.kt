// Stand-in for the ID-capture SDK's Size: a width and height in pixels.
package com.welnolin.idcheckio.sdk.interfaces.camera

data class Size(val width: Int, val height: Int)
