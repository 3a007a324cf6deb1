/*
 * Shows a fixed list of help entries in a RecyclerView, one row per item with its question text
 * and icon. Rows are inflated from help_information_item and bound through a view holder that
 * keeps the generated binding. Tapping a row passes only that row's question string resource to
 * the IOnItemClick listener.
 */
package com.tormeria.interimaires.app.help.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.help.HelpInformationItem
import com.tormeria.interimaires.app.setDrawableRes
import com.tormeria.interimaires.databinding.HelpInformationItemBinding

class HelpInformationAdapter( private val context: Context,
                                private val itemsList: List<HelpInformationItem>,
                                private val listener: IOnItemClick) :
    RecyclerView.Adapter<HelpInformationAdapter.HelpInformationViewHolder>() {
    /**
     * The callback receives the question's string resource id, not the item or its position.
     */
    interface IOnItemClick {
        fun onClick(@StringRes titleRes: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HelpInformationViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.help_information_item, parent, false)

        return HelpInformationViewHolder(view)
    }

    override fun getItemCount() = itemsList.size

    override fun onBindViewHolder(holder: HelpInformationViewHolder, position: Int) {
        val helpInformationItem = itemsList[position]
        holder.binding.tvHelpInfoSectionTitle.setText(helpInformationItem.questionRes)
        holder.binding.ivItemIcon.setDrawableRes(helpInformationItem.drawableRes)
        // The click listener is reset on every bind, so a recycled row reports the item it
        // currently shows.
        holder.itemView.setOnClickListener {
            listener.onClick(helpInformationItem.questionRes)
        }
    }

    class HelpInformationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The binding is created once per holder and reused for every item bound to it.
         */
        val binding = HelpInformationItemBinding.bind(itemView)
    }
}
