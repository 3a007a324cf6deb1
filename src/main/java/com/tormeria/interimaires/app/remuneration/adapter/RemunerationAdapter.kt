/*
 * Binds a fixed list of `ListItem` entries to identical rows. Each row gets a white rectangle
 * background, the item's title and icon from resources, and a tinted arrow. A click on a row hands
 * that row's item to `clickListener`. The list is taken once at construction and there is no
 * `notify` call, so the rows never change afterwards.
 */
package com.tormeria.interimaires.app.remuneration.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.setColorFilterExtension
import com.tormeria.interimaires.app.common.IOnItemClick
import com.tormeria.interimaires.app.common.ListItem

class RemunerationAdapter(
	private val context: Context,
	private val items: List<ListItem>,
	private val clickListener: IOnItemClick,
) :
	RecyclerView.Adapter<RemunerationAdapter.ProfileAdapterViewHolder>() {

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileAdapterViewHolder {
		val view = LayoutInflater.from(context).inflate(R.layout.list_item, parent, false)
		return ProfileAdapterViewHolder(view)
	}

	override fun getItemCount(): Int = items.size

	override fun onBindViewHolder(holder: ProfileAdapterViewHolder, position: Int) {
		// The listener is handed over on every bind so that a recycled row reports its current
		// item.
		holder.bind(items[position], clickListener)
	}

	class ProfileAdapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
		fun bind(item: ListItem, clickListener: IOnItemClick) {
			with(itemView) {
				// The views are looked up on each bind, because the holder keeps no view fields.
				findViewById<View>(R.id.item_view).setBackgroundResource(R.drawable.remuneration_white_rectangle)
				findViewById<AppCompatTextView>(R.id.tv_item_text).text =
					context.getString(item.titleRes)
				findViewById<ImageView>(R.id.iv_item_icon).setImageResource(item.iconRes)
				findViewById<ImageView>(R.id.iv_item_next).setColorFilterExtension(R.color.dark_blue_background)
				// The listener is replaced on each bind, so a click always sends the item bound
				// last.
				setOnClickListener { clickListener.onItemClicked(item) }
			}
		}
	}

}
