// Stand-in for the ID-capture SDK's DataRequirement: how strictly the codeline (MRZ) is read.
package com.welnolin.idcheckio.sdk.bean

/** The names match the native engine's Extraction.DataRequirement values. */
enum class DataRequirement {
    DISABLED,
    DECODED,
    VALID,
    REJECT_INVALID,
    ANY
}
