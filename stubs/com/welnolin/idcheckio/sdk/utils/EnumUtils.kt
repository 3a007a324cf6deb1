// Stand-in for the ID-capture SDK's enum helper.
package com.welnolin.idcheckio.sdk.utils

object EnumUtils {
    /** True when enumClass has a constant with exactly this name. */
    fun <E : Enum<E>> isValidEnum(enumClass: Class<E>, name: String?): Boolean =
        name != null && enumClass.enumConstants.any { it.name == name }
}
