/*
 * Shows recommendation tiles as rows, each with a counter, an icon and a title, all styled from
 * the tile's recommendationStyle. The adapter starts with DEFAULT_RECOMMENDATION_TILES_LIST, so
 * rows can be drawn before any call to setItemsList. setItemsList swaps in a new list and redraws
 * every row. A click reports only the style's key string through IOnClick, not the tile itself.
 */
package com.tormeria.interimaires.app.recommendations.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.getColor
import com.tormeria.interimaires.app.setDrawableRes
import com.tormeria.interimaires.app.recommendations.model.RecommendationTile

class RecommendationsAdapter(
    private val context: Context,
    private val listener: IOnClick
) : RecyclerView.Adapter<RecommendationsAdapter.MyPathAdapterViewHolder>() {

    /**
     * Only setItemsList replaces this list; the adapter never edits it in place.
     */
    private var itemsList: List<RecommendationTile> =
        RecommendationTile.DEFAULT_RECOMMENDATION_TILES_LIST

    class MyPathAdapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val container: View = itemView
        val counter: TextView =
            itemView.findViewById<AppCompatTextView>(R.id.tv_recommendations_number)
        val icon: ImageView = itemView.findViewById(R.id.iv_recommendation_icon)
        val title: TextView =
            itemView.findViewById<AppCompatTextView>(R.id.tv_recommendation_title)
    }

    interface IOnClick {
        fun onClick(recommendationKey: String)
    }

    fun setItemsList(itemsList: List<RecommendationTile>) {
        this.itemsList = itemsList
        // No diff is computed between the old and new list, so this rebinds every visible row on
        // each call, even if only one tile changed.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyPathAdapterViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.my_path_item, parent, false)
        return MyPathAdapterViewHolder(view)
    }

    override fun getItemCount(): Int = itemsList.size

    override fun onBindViewHolder(holder: MyPathAdapterViewHolder, position: Int) {
        val item = itemsList[position]
        // The counter and the title both use the style's colorRes, so each tile shows one colour
        // for both. The getColor extension is called on each view to resolve it.
        holder.counter.setTextColor(
            holder.counter.getColor(item.recommendationStyle.colorRes))
        holder.counter.text = item.recommendationsNumber.toString()
        holder.title.setTextColor(
            holder.title.getColor(item.recommendationStyle.colorRes))
        holder.title.setText(item.recommendationStyle.titleRes)
        holder.icon.setDrawableRes(item.recommendationStyle.iconRes)
        // Reassigned on each bind so that a recycled row reports the key of the tile now shown in
        // it.
        holder.container.setOnClickListener {
            listener.onClick(item.recommendationStyle.key)
        }
    }

}
