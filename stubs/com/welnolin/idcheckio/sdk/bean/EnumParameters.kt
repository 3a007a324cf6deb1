// Stand-in for the ID-capture SDK's EnumParameters: the capture parameters, with their defaults.
package com.welnolin.idcheckio.sdk.bean

/**
 * @property defaultValue value used when the parameter is not set.
 * @property specialDefaultValue per document type defaults that win over [defaultValue]. Keyed by
 * name, not by DocumentType constant: DocumentType's initialisation reads Profile, which reads
 * this enum.
 */
enum class EnumParameters(
    val defaultValue: Any,
    private val specialDefaultValue: SpecialDefaultValue? = null
) {
    USE_HD(false),
    CONFIRM_TYPE(ConfirmationType.DATA_OR_PICTURE),
    ORIENTATION(
        Orientation.PORTRAIT,
        SpecialDefaultValue.Builder()
            .addToMap("VEHICLE_REGISTRATION", Orientation.LANDSCAPE)
            .build()
    ),
    SIDE_1_EXTRACTION(Extraction()),
    SIDE_2_EXTRACTION(Extraction()),
    INTEGRITY_CHECK(IntegrityCheck()),
    SCAN_BOTH_SIDES(Forceable.DISABLED);

    /** The default for this document type, or null when it has none of its own. */
    fun getSpecialDefaultValue(documentType: DocumentType): Any? =
        specialDefaultValue?.specialCases?.get(documentType.name)
}
