/*
 * Default helper that tells whether a NestedScrollView is scrolled fully down.
 */
package com.tormeria.interimaires.app.container.interfaces

import androidx.core.widget.NestedScrollView
import kotlin.math.abs

interface IScrollViewBottom {
     /**
     * Helper dealing with detecting scrollable view has reach the end
     */
    fun isBottomReached(scrollableView: NestedScrollView?): Boolean =
        if (scrollableView == null) false
        else {
            // Outer height minus the child's height is negative when the child is taller. For
            // example, 800 − 2000 = −1200, so scrollY 1200 gives |−1| = 1.0, which is true.
            val scrollableHeight = scrollableView.measuredHeight - scrollableView.getChildAt(0).measuredHeight
            abs(scrollableView.scrollY.toDouble() / scrollableHeight) == 1.0
        }
}
