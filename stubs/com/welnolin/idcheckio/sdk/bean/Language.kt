// Stand-in for the ID-capture SDK's Language: the language forced on the SDK screens.
package com.welnolin.idcheckio.sdk.bean

/** toString gives the locale code. */
enum class Language {
    EN, FR, ES, DE, IT, NL, PT;

    override fun toString(): String = name.lowercase()
}
