// Stand-in for the ID-capture SDK's tutorial pager: one page (picture and text) per tutorial step.
package com.welnolin.idcheckio.sdk.service.view

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter

class TutorialPagerAdapter(private val steps: Array<Tutorial>) : PagerAdapter() {

    override fun getCount(): Int = steps.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val step = steps[position]
        val page = LinearLayout(container.context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            step.resId?.let { addView(ImageView(context).apply { setImageResource(it) }) }
            step.messageId?.let { addView(TextView(context).apply { setText(it); gravity = Gravity.CENTER }) }
        }
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
