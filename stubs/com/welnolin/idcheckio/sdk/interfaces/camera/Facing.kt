// Stand-in for the ID-capture SDK's Facing: which way a camera looks.
package com.welnolin.idcheckio.sdk.interfaces.camera

/** The names match the engine's Camera.Tag values. */
enum class Facing {
    FRONT,
    BACK
}
