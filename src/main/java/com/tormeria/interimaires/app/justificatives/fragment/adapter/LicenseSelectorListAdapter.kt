/*
 * Lists driving licenses as checkbox rows, and each item's selectionType picks one of two looks.
 * SELECTED and NONE rows are orange and clickable, and every toggle is reported to the listener
 * with the license and its new checked state. BLOCKED rows stay checked and gray, are covered by
 * blockedView and ignore clicks. Assigning itemList redraws all rows.
 */
package com.tormeria.interimaires.app.justificatives.fragment.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.tormeria.interimaires.R
import com.tormeria.interimaires.databinding.CheckboxItemBinding

class LicenseSelectorListAdapter(
    val listener: ILicenseSelectorListAdapter
) :
    RecyclerView.Adapter<LicenseSelectorListAdapter.ViewHolder>() {

    var itemList: List<LicenseSelectorListAdapterItem> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.checkbox_item, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // The item is read at the holder's current adapter position rather than at the position
        // argument.
        val item = itemList[holder.adapterPosition]
        holder.binding.textViewName.text = holder.itemView.context.getString(item.license.shortNameRes)

        when (item.selectionType) {
            SelectionTypeLicenseSelector.SELECTED, SelectionTypeLicenseSelector.NONE -> {

                val isSelected = item.selectionType == SelectionTypeLicenseSelector.SELECTED
                holder.binding.checkBox.isChecked = isSelected
                holder.binding.checkBox.supportButtonTintList = ContextCompat.getColorStateList(holder.itemView.context,
                    R.color.orange_checkbox_color_selector)
                holder.binding.blockedView.visibility = View.GONE

                // Tapping anywhere on the row flips the checkbox first, then passes the resulting
                // state to the listener; the item's selectionType is not changed here.
                holder.binding.itemContainer.setOnClickListener {
                    holder.binding.checkBox.isChecked = holder.binding.checkBox.isChecked.not()
                    listener.onCheckBoxClick(item.license, holder.binding.checkBox.isChecked)
                }
            }

            SelectionTypeLicenseSelector.BLOCKED -> {

                holder.binding.checkBox.isChecked = true
                holder.binding.checkBox.supportButtonTintList = ContextCompat.getColorStateList(holder.itemView.context,
                    R.color.transparent_gray)
                holder.binding.blockedView.visibility = View.VISIBLE

                // Clearing the listener matters because holders are recycled; a row last bound as
                // selectable would otherwise keep its old click handler.
                holder.binding.itemContainer.setOnClickListener(null)
            }

            else -> {}
        }
    }

    override fun getItemCount() = itemList.size

    /**
     * Binds the already inflated checkbox_item view instead of inflating it again.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = CheckboxItemBinding.bind(view)
    }
}
