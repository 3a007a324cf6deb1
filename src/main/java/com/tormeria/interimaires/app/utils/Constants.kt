package com.tormeria.interimaires.app.utils

object Constants {

    /**
     * Matches the combining diacritical marks left by an NFD normalisation ("é" -> "e" + U+0301).
     */
    val REGEX_UNACCENT = "\\p{InCombiningDiacriticalMarks}+".toRegex()
}
