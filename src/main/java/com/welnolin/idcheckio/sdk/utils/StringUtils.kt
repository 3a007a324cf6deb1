/*
 * Null-tolerant string helpers for trimming, case-insensitive search and formatting bytes as hex.
 */
package com.welnolin.idcheckio.sdk.utils

object StringUtils {

    fun trimToEmpty(str: String?) : String {
        // Trims every character at or below the space code, which covers control characters, and
        // turns null into "".
        return if (str == null) "" else str.trim { it <= ' ' }
    }

    /**
     * Slides a window of the search length over str. Example: "Hello" and "LL" give max 3 and
     * match at index 2. An empty search string matches at index 0, and a longer one makes max
     * negative and returns false.
     */
    fun containsIgnoreCase(str: CharSequence?, searchStr: CharSequence?) : Boolean {
        return if (str != null && searchStr != null) {
            val len: Int = searchStr.length
            val max = str.length - len
            var i = 0
            while (i <= max) {
                if (regionMatches(str, true, i, searchStr, 0, len)) {
                    return true
                }
                ++i
            }
            false
        } else {
            false
        }
    }

    // Compares a region of cs with a region of substring, also for CharSequences that are not Strings
    private fun regionMatches(cs: CharSequence, ignoreCase: Boolean, thisStart: Int,
                              substring: CharSequence, start: Int, length: Int) : Boolean {
        if (cs is String && substring is String) {
            return cs.regionMatches(thisStart, substring, start, length, ignoreCase)
        }
        var index1 = thisStart
        var index2 = start
        var tmpLen = length
        while (tmpLen-- > 0) {
            val c1 = cs[index1++]
            val c2 = substring[index2++]
            if (c1 == c2) {
                continue
            }
            if (!ignoreCase) {
                return false
            }
            // Checking both upper and lower case catches letters whose case mappings differ in
            // only one direction.
            if (Character.toUpperCase(c1) != Character.toUpperCase(c2)
                && Character.toLowerCase(c1) != Character.toLowerCase(c2)) {
                return false
            }
        }
        return true
    }

    fun byte2HexFormatted(arr: ByteArray): String {
        val str = StringBuilder(arr.size * 2)
        var hex: String

        for (i in arr.indices) {
            // Negative bytes sign-extend, so -1 becomes "ffffffff" and is cut to its last two
            // digits, while 10 becomes "a" and is padded. Bytes 10 and -1 therefore give "0A:FF".
            hex = Integer.toHexString(arr[i].toInt())
            val hexLength = hex.length
            if (hexLength == 1) {
                hex = "0$hex"
            }
            if (hexLength > 2) {
                hex = hex.substring(hexLength - 2, hexLength)
            }
            str.append(hex.uppercase())
            if (i < arr.size - 1) {
                str.append(':')
            }
        }
        return str.toString()
    }
}
