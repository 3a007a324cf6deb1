/*
 * Maps each locality kind to two separate integer codes, type and key, plus a label resource; the
 * lookups turn either code into an entry, and getKey turns a type code into a key code.
 */
package com.tormeria.interimaires.app.offers.model

import androidx.annotation.StringRes
import com.tormeria.interimaires.R

enum class LocalityTypes(val type: Int, val key: Int, @StringRes val displayNameRes: Int) {

    COUNTRY(3, 4, R.string.locality_country_label),
    REGION(2, 3, R.string.locality_region_label),
    DEPARTMENT(1, 2, R.string.locality_department_label),
    CITY(4, 1, R.string.locality_city_label);

    companion object {

        /**
         * Returns null when no entry has that key.
         */
        fun fromKey(key: Int): LocalityTypes? = values().find { it.key == key }

        fun fromType(type: Int): LocalityTypes? = values().find { it.type == type }

        /**
         * For example, getKey(4) finds CITY and gives 1, while an unknown type such as 5 gives -1.
         */
        fun getKey(type: Int): Int = fromType(type)?.key ?: -1

    }

}
