/*
 * Shows a fixed list of recommendation clients, one row per client with the client name and a
 * formatted date. onCreateViewHolder inflates a row, and the holder looks up its text views once.
 * onBindViewHolder then fills those views for a position and connects the row's click to IOnClick,
 * passing the whole client item. The list is set only through the constructor, so showing a
 * changed list needs a new adapter.
 */
package com.tormeria.interimaires.app.recommendations.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.recommendations.IRecommendationAdapter
import com.tormeria.interimaires.app.recommendations.model.RecommendationClient

class RecommendationClientsAdapter(
    private val context: Context,
    private val itemsList: List<RecommendationClient>,
    private val listener: IOnClick
) : RecyclerView.Adapter<RecommendationClientsAdapter.RecommendationClientsAdapterViewHolder>(),
    IRecommendationAdapter {

    /**
     * Caches the row's views, so a recycled row is bound without searching the layout again.
     */
    class RecommendationClientsAdapterViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val container: View = itemView
        val clientName: TextView =
            itemView.findViewById<AppCompatTextView>(R.id.tv_recommendation_client_name)
        val recommendationDate: TextView =
            itemView.findViewById<AppCompatTextView>(R.id.tv_recommendation_client_date)
    }

    interface IOnClick {
        fun onClick(client: RecommendationClient)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecommendationClientsAdapterViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.recommendation_client_item, parent, false)
        return RecommendationClientsAdapterViewHolder(view)
    }

    override fun getItemCount(): Int = itemsList.size

    override fun onBindViewHolder(holder: RecommendationClientsAdapterViewHolder, position: Int) {
        val item = itemsList[position]
        holder.clientName.text = item.client
        // getDateSpannableString is not declared in this class; the row shows whatever it returns
        // for the item's formatted date string.
        holder.recommendationDate.text =
            getDateSpannableString(context, item.formattedDateString)
        // Set on every bind because rows are recycled, so the listener captures the item now at
        // this position rather than one shown earlier.
        holder.container.setOnClickListener { listener.onClick(item) }
    }
}
