// Stand-in for the calendar view 1.x library's DayOwner: which month a cell's day belongs to.
package com.kizitonwose.calendarview.model

enum class DayOwner { PREVIOUS_MONTH, THIS_MONTH, NEXT_MONTH }
