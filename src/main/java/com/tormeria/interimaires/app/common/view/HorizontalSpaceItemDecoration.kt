package com.tormeria.interimaires.app.common.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Insets every item of a vertical list by horizontalPadding px on both sides, and leaves
 * marginRes px (a pixel size, despite the name) above every item but the first.
 */
class HorizontalSpaceItemDecoration(
    private val horizontalPadding: Int,
    private val marginRes: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = horizontalPadding
        outRect.right = horizontalPadding
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = marginRes
        }
    }
}
