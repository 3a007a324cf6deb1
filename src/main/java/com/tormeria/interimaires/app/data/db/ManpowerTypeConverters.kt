package com.tormeria.interimaires.app.data.db

import androidx.room.TypeConverter
import org.joda.time.DateTime

/**
 * Lists are split on this character when read back, so an element that contains it returns as
 * several elements.
 */
const val SEPARATOR = ","

class ManpowerTypeConverters {
    /**
     * Null maps to null both ways. Rebuilt DateTimes use the default time zone.
     */
    @TypeConverter
    fun fromMillisecond(value: Long?): DateTime? =
        if (value == null) null else DateTime(value)

    @TypeConverter
    fun dateTimeToLong(date: DateTime?): Long? {
        // Epoch milliseconds, so SQL comparisons on dates compare instants.
        return date?.millis
    }

    /**
     * Joins the strings, each one followed by the separator.
     */
    @TypeConverter
    fun fromArray(strings: ArrayList<String>): String =
        strings.fold("") { acc, string -> "$acc$string$SEPARATOR" }

    /**
     * Splits on every separator and drops the part after the last one, so "a,b," yields "a" and "b".
     */
    @TypeConverter
    fun toArray(concatenatedStrings: String): ArrayList<String> {
        val arrayList = ArrayList<String>()
        concatenatedStrings.split(
            SEPARATOR,
        ).dropLast(1).forEach {
            arrayList.add(
                it
            )
        }
        return arrayList
    }
}
