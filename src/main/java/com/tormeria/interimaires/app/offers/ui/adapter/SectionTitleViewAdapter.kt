/*
 * Shows one section-title row whose text can be changed after creation. The item count is fixed at
 * one, so a new text only notifies position 0 as changed, and the row is rebound with the new
 * value.
 */
package com.tormeria.interimaires.app.offers.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tormeria.interimaires.databinding.SectionTitleViewBinding

class SectionTitleViewAdapter(text: String = "") : RecyclerView.Adapter<SectionTitleViewAdapter.SectionTitleViewHolder>() {

    /**
     * Every write notifies, even when the value is unchanged.
     */
    var text = text
        set(value) {
            field = value
            notifyItemChanged(0)
        }

    class SectionTitleViewHolder(binding: SectionTitleViewBinding) : RecyclerView.ViewHolder(binding.root) {
        val tvOffersResults: TextView = binding.tvSectionTitle
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionTitleViewHolder {
        val view = SectionTitleViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SectionTitleViewHolder(view)
    }

    override fun onBindViewHolder(holder: SectionTitleViewHolder, position: Int) {
        holder.tvOffersResults.text = text
    }

    override fun getItemCount(): Int {
        return 1
    }
}
