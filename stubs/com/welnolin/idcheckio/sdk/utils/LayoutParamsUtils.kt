// Stand-in for the ID-capture SDK's ConstraintLayout helpers: constrain a view to its parent's sides.
package com.welnolin.idcheckio.sdk.utils

import androidx.constraintlayout.widget.ConstraintLayout

fun ConstraintLayout.LayoutParams.allParents() = parent(start = true, top = true, end = true, bottom = true)

fun ConstraintLayout.LayoutParams.parent(start: Boolean = false, top: Boolean = false, end: Boolean = false, bottom: Boolean = false) {
    if (start) startToStart = ConstraintLayout.LayoutParams.PARENT_ID
    if (top) topToTop = ConstraintLayout.LayoutParams.PARENT_ID
    if (end) endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
    if (bottom) bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
}
