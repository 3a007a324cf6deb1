/*
 * Lists one client's recommendations, each row showing an icon, a title and a date. The item
 * itself holds no icon or title: onBindViewHolder looks up a RecommendationStyle for each
 * recommendation and takes both values from it. The date comes from the first entry of the item's
 * detail list. A click passes the item's savoirsEtres value to IOnClick and does nothing when that
 * value is null.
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
import com.tormeria.interimaires.app.setDrawableRes
import com.tormeria.interimaires.app.recommendations.IRecommendationAdapter
import com.tormeria.interimaires.app.recommendations.model.Recommendation
import com.tormeria.interimaires.app.recommendations.model.RecommendationStyle

class RecommendationsByClientAdapter(
    private val context: Context,
    private val itemsList: List<Recommendation>,
    private val listener: IOnClick
) : RecyclerView.Adapter<RecommendationsByClientAdapter.RecommendationsByClientAdapterViewHolder>(),
    IRecommendationAdapter {

    class RecommendationsByClientAdapterViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val container: View = itemView
        val icon: ImageView = itemView.findViewById(R.id.iv_recommendation_icon)
        val recommendationText: TextView =
            itemView.findViewById<AppCompatTextView>(R.id.tv_recommendation_title)
        val recommendationDate: TextView =
            itemView.findViewById<AppCompatTextView>(R.id.tv_recommendation_client_date)
    }

    interface IOnClick {
        fun onClick(recommendationKey: String)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecommendationsByClientAdapterViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.recommendation_by_client_item, parent, false)
        return RecommendationsByClientAdapterViewHolder(view)
    }

    override fun getItemCount(): Int = itemsList.size

    override fun onBindViewHolder(holder: RecommendationsByClientAdapterViewHolder, position: Int) {
        // Inside run, this is the Recommendation at the position, so its fields are read without a
        // prefix.
        itemsList[position].run {
            val recommendationStyle = RecommendationStyle.findByRecommendation(this)
            // Icon and title come from the style matching this recommendation; they are cleared when none matches.
            if (recommendationStyle != null) {
                holder.icon.setDrawableRes(recommendationStyle.iconRes)
                holder.recommendationText.setText(recommendationStyle.titleRes)
            } else {
                holder.icon.setImageDrawable(null)
                holder.recommendationText.text = ""
            }
            // Only the first detail entry is used. A null or empty detail list gives an empty
            // string, so the date view is still overwritten on a recycled row. Example: detail =
            // [] makes firstOrNull() return null, so "" is passed on.
            holder.recommendationDate.text =
                getDateSpannableString(context, this.detail?.firstOrNull()?.formattedDateString ?: "")
            holder.container.setOnClickListener {
                // The inner run rebinds this to savoirsEtres, so the listener receives that
                // string, not the Recommendation. The value is read when the row is clicked, and
                // the click is ignored while it is null.
                savoirsEtres?.run { listener.onClick(this) }
            }
        }
    }
}
