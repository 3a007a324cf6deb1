/*
 * Date helpers built on Joda-Time and java.text. snapToMonth clamps a date into the
 * Monday-to-Sunday span that covers a month, using firstShown and lastShown, which build on
 * firstInMonth and lastInMonth. The other methods format the current time, compare calendar days
 * and check a typed dd/MM/yyyy string.
 */
package com.tormeria.interimaires.app.utils

import java.text.ParseException
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.DateTimeConstants
import org.joda.time.YearMonth
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

object DateUtils {

    const val oneMonth = 2629800001L
    const val twoMonth = 5259599999L
    const val fifteenDays = 1296000001

    var simpleDateFormat: DateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd")

    /**
     * A null month returns dateTime unchanged. lastShown is at midnight, so a time later on that
     * final Sunday counts as after it and is moved back to midnight.
     */
    fun snapToMonth(dateTime: DateTime, month: YearMonth?): DateTime = month?.let {
        val firstShown = firstShown(month)
        val lastShown = lastShown(month)

        when {
            dateTime.isBefore(firstShown) -> firstShown
            dateTime.isAfter(lastShown) -> lastShown
            else -> dateTime
        }
    } ?: dateTime

    /**
     * withDayOfWeek stays inside the ISO week of the 1st, so when the 1st falls on a Wednesday the
     * result is two days earlier, in the previous month.
     */
    @JvmStatic
    fun firstShown(month: YearMonth): DateTime = firstInMonth(month).withDayOfWeek(DateTimeConstants.MONDAY)

    @JvmStatic
    fun lastShown(month: YearMonth): DateTime = lastInMonth(month).withDayOfWeek(DateTimeConstants.SUNDAY)

    /**
     * Starts from the current moment, then sets the day to 1 and clears the time to midnight in
     * the default zone, so only the year and month come from the argument.
     */
    fun firstInMonth(month: YearMonth): DateTime = DateTime().withYear(month.year).withMonthOfYear(month.monthOfYear).withDayOfMonth(1).withTimeAtStartOfDay()

    fun lastInMonth(month: YearMonth): DateTime = firstInMonth(month).plusMonths(1).minusDays(1)

    @JvmStatic
    fun isBeforeOrEqual(dateTime: DateTime, otherDateTime: DateTime): Boolean = dateTime.isBefore(otherDateTime) || dateTime.isEqual(otherDateTime)

    @JvmStatic
    fun isAfterOrEqual(dateTime: DateTime, otherDateTime: DateTime): Boolean = dateTime.isAfter(otherDateTime) || dateTime.isEqual(otherDateTime)

    fun getCurrentDateForName(): String {
        val dateFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
        val c = Calendar.getInstance()

        return dateFormat.format(c.time)
    }

    fun getCurrentDateForShortName(): String {
        val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
        val c = Calendar.getInstance()

        return dateFormat.format(c.time)
    }

    fun areSameDay(date1: Calendar, date2: Calendar): Boolean {
        return date1.get(Calendar.YEAR) == date2.get(Calendar.YEAR) &&
                date1.get(Calendar.MONTH) == date2.get(Calendar.MONTH) &&
                date1.get(Calendar.DAY_OF_MONTH) == date2.get(Calendar.DAY_OF_MONTH)
    }

    /**
     * Non-lenient parsing rejects impossible days such as a 31st in a 30-day month. Empty or blank
     * input trims to an empty string and fails.
     */
    fun isValidDate(inDate: String): Boolean {
        val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        dateFormat.isLenient = false
        try {
            var startCharIndex = 0
            var endCharIndex = inDate.length - 1

            // Trim whitespace and control characters on both ends
            var i = 0
            var continueTrim = true
            // First walks i forward over characters at or below code 32. At the first other
            // character it switches to moving endCharIndex back until it reaches a non-blank one.
            while (i <= endCharIndex) {
                val charAtStart = inDate[if (continueTrim) i else endCharIndex]
                if (continueTrim) {
                    if (charAtStart.toInt() <= 32) {
                        startCharIndex++
                        i++
                    } else {
                        continueTrim = false
                    }
                } else {
                    if (charAtStart.toInt() <= 32) {
                        endCharIndex--
                    } else {
                        break
                    }
                }
            }

            val trimmed = inDate.subSequence(startCharIndex, endCharIndex + 1).toString()
            val position = ParsePosition(0)
            // parse with a ParsePosition returns null instead of throwing. The index check rejects
            // trailing text, such as a valid date followed by extra letters.
            if (dateFormat.parse(trimmed, position) == null || position.index != trimmed.length) {
                return false
            }
        } catch (pe: ParseException) {
            return false
        }

        return true
    }
}
