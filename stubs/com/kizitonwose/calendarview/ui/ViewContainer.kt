// Stand-in for the calendar view 1.x library's ViewContainer: holds the view of one day cell or
// month header.
package com.kizitonwose.calendarview.ui

import android.view.View

open class ViewContainer(val view: View)
