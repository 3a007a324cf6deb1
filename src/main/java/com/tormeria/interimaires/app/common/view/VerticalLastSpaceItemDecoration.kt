package com.tormeria.interimaires.app.common.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves bottomPadding px under the last item only, so the end of the list clears the screen edge.
 */
class VerticalLastSpaceItemDecoration(private val bottomPadding: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) == state.itemCount - 1) {
            outRect.bottom = bottomPadding
        }
    }
}
