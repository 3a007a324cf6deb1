/*
 * Shows the notification frequencies, all except NEVER, as a single-choice list of rows with a
 * radio button each. The chosen value lives in frequencySelected, which a caller can read or set,
 * and the adapter keeps a reference to the radio button now checked so it can clear it on the next
 * click without rebinding the list. Binding checks the row that matches frequencySelected. A click
 * clears the old button, stores the new frequency and checks the clicked one.
 */
package com.tormeria.interimaires.app.offers.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tormeria.interimaires.app.makeGone
import com.tormeria.interimaires.app.offers.model.NotificationFrequency
import com.tormeria.interimaires.databinding.SelectionItemBinding

class FrequencyAdapter(
    private val context: Context,
    frequencySelected: NotificationFrequency
) : RecyclerView.Adapter<FrequencyAdapter.FrequencyAdapterViewHolder>() {

    /**
     * NEVER is left out, so adapter positions index this filtered list and not the enum's
     * ordinals.
     */
    private val list = NotificationFrequency.values().filter {
        it != NotificationFrequency.NEVER
    }

    /**
     * Set during binding and on each click, so a click only has to uncheck this one button rather
     * than notify the adapter.
     */
    private var lastRadioButtonChecked: RadioButton? = null

    var frequencySelected = frequencySelected

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FrequencyAdapterViewHolder =
        FrequencyAdapterViewHolder(SelectionItemBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: FrequencyAdapterViewHolder, position: Int) {

        holder.frequencyTitle.setText(list[position].optionSelectionName)

        if (position == itemCount - 1) holder.divider.makeGone()

        // Holders are recycled, so the button is cleared first. Otherwise a reused row could keep
        // the check from the frequency it showed before.
        holder.radioButton.isChecked = false
        if (list[position] == frequencySelected) {
            holder.radioButton.let {
                it.isChecked = true
                lastRadioButtonChecked = it
            }

        }

        // Clicking the row that is already selected first unchecks its own button and then toggles
        // it back on, so it stays selected.
        holder.container.setOnClickListener {
            val radioButton = holder.radioButton
            lastRadioButtonChecked?.isChecked = false
            frequencySelected = list[position]
            lastRadioButtonChecked = radioButton
            radioButton.toggle()
        }
    }

    class FrequencyAdapterViewHolder(binding: SelectionItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val container: View = itemView
        val frequencyTitle: TextView = binding.tvItemLabel
        val radioButton: RadioButton = binding.radioBtItem
        val divider: View = binding.itemDivider.root
    }
}
