/*
 * Shows the legend strip, with one inflated row per Legend carrying its text and a colored icon.
 * The rows stay in sync with a given set by diffing it against the current one, not by rebuilding.
 * mLegends records what is shown, and mViews maps each legend to its row so the row can be removed
 * later. Both rely on Legend equality, which compares text only. A row whose text equals the
 * mission_without_activity_reports string is appended at the end, while other new rows are
 * inserted at the front.
 */
package com.tormeria.interimaires.app.container.view.calendar.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.container.view.calendar.model.Legend
import com.tormeria.interimaires.databinding.CalendarLegendItemBinding
import com.tormeria.interimaires.databinding.ViewLegendBinding

class LegendLayout : LinearLayout {
    private var mLegends: MutableSet<Legend>? = null
    private var mViews: MutableMap<Legend?, View?>? = null
    private lateinit var viewLegendBinding: ViewLegendBinding

    constructor(context: Context?) : super(context) {
        // Each constructor inflates the binding, attached to this layout, before init runs.
        viewLegendBinding = ViewLegendBinding.inflate(LayoutInflater.from(getContext()), this, true)
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        viewLegendBinding = ViewLegendBinding.inflate(LayoutInflater.from(getContext()), this, true)
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        viewLegendBinding = ViewLegendBinding.inflate(LayoutInflater.from(getContext()), this, true)
        init()
    }

    private fun init() {
        mLegends = HashSet()
        mViews = HashMap()
        setBackgroundColor(getColor(android.R.color.white))
    }

    fun getLegends(): Set<Legend>? {
        return mLegends
    }

    /**
     * For example, if {A, B} is shown and {B, C} is given, A is removed and C added. B's row is
     * left untouched even if its color changed, since only text is compared.
     */
    fun setLegends(legends: Set<Legend>?) {
        // `in` holds shown legends that are no longer wanted; out holds wanted legends not yet
        // shown.
        val `in` = difference(mLegends, legends)
        val out = difference(legends, mLegends)

        // delete
        for (l in `in`) {
            removeLegend(l)
        }

        // new
        for (l in out) {
            addLegend(l)
        }
    }

    /**
     * The row is found through mViews, so it is removed from the layout before its map entry is
     * dropped.
     */
    private fun removeLegend(l: Legend) {
        mLegends!!.remove(l)
        removeViewFromLegend(mViews!![l])
        mViews!!.remove(l)
    }

    private fun addLegend(l: Legend) {
        val legendItemBinding = setupLegendItem(l)
        legendItemBinding.root.tag = l

        mViews!![l] = legendItemBinding.root

        val missionsWithoutReports = context.getString(R.string.mission_without_activity_reports) == l.text
        // A view that already has a parent makes addView throw, so the row is detached first.
        if (legendItemBinding.root.parent != null) {
            (legendItemBinding.root.parent as ViewGroup).removeView(legendItemBinding.root)
        }
        // Appending keeps that legend last; every other new row goes to index 0, so a later
        // addition appears before earlier ones.
        if (missionsWithoutReports) viewLegendBinding.legend.addView(legendItemBinding.root) else {
            viewLegendBinding.legend.addView(legendItemBinding.root, 0)
        }

        mLegends!!.add(l)
    }

    private fun removeViewFromLegend(v: View?) {
        viewLegendBinding.legend.removeView(v)
    }

    private fun setupLegendItem(legend: Legend): CalendarLegendItemBinding {
        val legendItemBinding = CalendarLegendItemBinding.inflate(LayoutInflater.from(context))

        legendItemBinding.text1.text = legend.text

        // mutate gives this row its own drawable state, so setting its color leaves rows that
        // share the same drawable unaffected.
        val background = (legendItemBinding.icon.drawable.mutate() as GradientDrawable)
        background.setColor(getColor(legend.colorResId))

        return legendItemBinding
    }

    private fun getColor(id: Int): Int {
        return ContextCompat.getColor(context, id)
    }

    companion object {
        /**
         * Returns the items of oneSet absent from anotherSet; both sets must be non-null, or the
         * !! checks throw.
         */
        private fun difference(oneSet: Set<Legend>?, anotherSet: Set<Legend>?): Set<Legend> {
            val result: MutableSet<Legend> = HashSet()
            for (item in oneSet!!) {
                if (!anotherSet!!.contains(item)) result.add(item)
            }

            return result
        }
    }
}
