package com.welnolin.idcheckio.sdk.bean

/**
 * Class used to have access to the special cases of the Document filter (profile). These are cases
 * where we want a default value other than the xml default value
 */

class SpecialDefaultValue private constructor(builder: SpecialDefaultValue.Builder)  {
    /**
     * Returns a [Map] linking a document type [String] with the value which has to be set
     * as the default
     */
    val specialCases: Map<String, Any>

    init {
        // Holds the builder's own map rather than a copy, so addToMap calls made after build also
        // appear here.
        this.specialCases = builder.specialCases
    }

    class Builder {
        val specialCases: MutableMap<String, Any> = HashMap()

        /**
         * Method which adds a specified case to the map.
         * @param type The document type to which you want to add a special case
         * @param default_value The default value to use for this type
         */
        fun addToMap(type: String, default_value: Any): Builder {
            // A repeated type replaces the earlier value. Returning this allows calls to be
            // chained.
            specialCases[type] = default_value
            return this
        }

        /**
         * Builds the SpecialDefaultValue object with the different special cases added
         */
        fun build(): SpecialDefaultValue {
            return SpecialDefaultValue(this)
        }
    }
}
