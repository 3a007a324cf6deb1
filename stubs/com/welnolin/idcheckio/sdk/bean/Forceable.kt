// Stand-in for the ID-capture SDK's Forceable: an option that can be off, offered, or imposed.
package com.welnolin.idcheckio.sdk.bean

/** ENABLED lets the user skip (e.g. the second side), FORCED does not. */
enum class Forceable {
    DISABLED,
    ENABLED,
    FORCED
}
