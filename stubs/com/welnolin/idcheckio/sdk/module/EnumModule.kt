// Stand-in for the ID-capture SDK's EnumModule: the SDK modules and their engine component names.
package com.welnolin.idcheckio.sdk.module

/** @property seqModule the name the engine's sequencer knows the module by. */
enum class EnumModule(val seqModule: String) {
    CAMERA("camera"),
    DEVICE("device"),
    SENSOR("sensor"),
    UI("ui"),
    NETWORK("network"),
    NFC("nfc"),
    CLIENT("client")
}
