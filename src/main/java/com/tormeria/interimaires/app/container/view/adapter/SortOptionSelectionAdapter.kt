/*
 * Shows each sort option as a RecyclerView row with its text and a radio button. A tap on a row
 * only reports that option to the listener. The checked mark moves only when the owner assigns
 * optionSelected: its setter rebinds the old and new rows, and onBindViewHolder then checks the
 * row whose option equals it.
 */
package com.tormeria.interimaires.app.container.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.container.view.interfaces.IOnSortOptionSelected
import com.tormeria.interimaires.app.offers.model.BottomSheetOption
import com.tormeria.interimaires.databinding.BottomSheetSelectionItemBinding

/**
 * radioButtonBackgroundRes is read on every bind, so changing it affects only rows bound
 * afterwards; rows already on screen keep their old background until they are rebound.
 */
class SortOptionSelectionAdapter(
    private val listener: IOnSortOptionSelected,
    private val items: List<BottomSheetOption>,
    var radioButtonBackgroundRes: Int = R.drawable.radio_button_background
) : RecyclerView.Adapter<SortOptionSelectionAdapter.SortOptionSelectionAdapterViewHolder>() {

    var optionSelected: BottomSheetOption? = null
        set(value) {
            // indexOf compares with equals, so the old row is found only while the old value is
            // still in items; a null or absent old value gives -1, which the check below skips.
            val previousIndex = items.indexOf(field)
            field = value
            // The rows holding the previous and the new value are rebound, so their radio buttons
            // reflect the selection.
            if (previousIndex >= 0) notifyItemChanged(previousIndex)
            notifyItemChanged(items.indexOf(value))
        }

    class SortOptionSelectionAdapterViewHolder(binding: BottomSheetSelectionItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val container: View = binding.root
        val optionText: TextView = binding.tvSortOption
        val radioButton: RadioButton = binding.btSortOption

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SortOptionSelectionAdapterViewHolder {

        val itemBinding = BottomSheetSelectionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SortOptionSelectionAdapterViewHolder(itemBinding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: SortOptionSelectionAdapterViewHolder, position: Int) {
        val option = items[position]
        holder.optionText.setText(option.optionRes)
        holder.radioButton.apply {
            background = ResourcesCompat.getDrawable(context.resources, radioButtonBackgroundRes, context.theme)
            // The checked state is recomputed from optionSelected on every bind rather than kept
            // in the view, so a recycled button never carries over another row's check.
            isChecked = option == optionSelected
        }

        // The click leaves optionSelected unchanged; the listener's owner has to assign it before
        // the radio button moves.
        holder.container.setOnClickListener {
            listener.onSortOptionSelected(option)
        }
    }
}
