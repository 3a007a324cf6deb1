// Stand-in for the ID-capture SDK's Orientation: screen orientation requested for a capture.
package com.welnolin.idcheckio.sdk.bean

/** AUTOMATIC leaves the activity orientation as it is. */
enum class Orientation {
    PORTRAIT,
    LANDSCAPE,
    AUTOMATIC
}
