/*
 * Declares four position constants that carry no behaviour of their own.
 */
package com.tormeria.interimaires.app.missions.model

enum class WeekHoursItemPosition {
    MIDDLE, TOP, BOTTOM, WHOLE
}
