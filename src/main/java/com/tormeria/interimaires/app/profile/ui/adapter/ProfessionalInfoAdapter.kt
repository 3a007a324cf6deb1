/*
 * Displays ProfessionalInfo entries as rows with a primary text, an optional complement and an
 * optional delete cross. Each entry is turned into a text pair by toPair(context), once when the
 * list is assigned and again on every bind. Deletion is not done here: a tap on the cross passes
 * the row position to the owning AbstractProfessionalInfoContentFragment through deleteItem.
 */
package com.tormeria.interimaires.app.profile.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.makeGone
import com.tormeria.interimaires.app.makeVisible
import com.tormeria.interimaires.app.profile.interfaces.ProfessionalInfo
import com.tormeria.interimaires.app.profile.ui.fragment.AbstractProfessionalInfoContentFragment
import com.tormeria.interimaires.app.setVisibility
import com.tormeria.interimaires.databinding.ProfessionalInfoItemBinding

class ProfessionalInfoAdapter(
    private val context: Context,
    private val contentFragment: AbstractProfessionalInfoContentFragment,
    private val isInfoDeletable: Boolean = false)
    : RecyclerView.Adapter<ProfessionalInfoAdapter.ProfessionalInfoAdapterViewHolder>(){

    /**
     * Assigning a list keeps only entries whose primary text is non-empty and redraws every row,
     * so positions refer to the filtered list, not the one passed in.
     */
    var professionalInfoList : List<ProfessionalInfo> = listOf()
        set(infos) {
            field = infos.filter { it.toPair(context).first.isNotEmpty() }
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfessionalInfoAdapterViewHolder {
        return ProfessionalInfoAdapterViewHolder(ProfessionalInfoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int {
        return professionalInfoList.size;
    }

    @SuppressLint("DefaultLocale")
    override fun onBindViewHolder(holder: ProfessionalInfoAdapterViewHolder, position: Int) {
        professionalInfoList[position].toPair(context).let {
            // With a complement, the primary text uses the layout's original typeface; without
            // one, it switches to the medium font. Both branches set the typeface, so a recycled
            // row never keeps the other case's font.
            if (it.second != null) {
                holder.tvComplementary.apply {
                    makeVisible()
                    text = it.second
                }
                holder.tvPrimaryText.typeface = holder.defaultPrimaryTypeface
            } else {
                holder.tvComplementary.makeGone()
                holder.tvPrimaryText.typeface = ResourcesCompat.getFont(context, R.font.helvetica_neue_medium)
            }

            // Only the first character is upper-cased, so "forklift" becomes "Forklift", and an
            // empty string stays empty.
            holder.tvPrimaryText.text = it.first.replaceFirstChar { it.uppercase() } // Capitalize
        }

        holder.ivCross.apply {
            // The click listener is set even when the cross is hidden; isInfoDeletable only
            // controls visibility.
            setVisibility(isInfoDeletable)
            setOnClickListener { contentFragment.deleteItem(position) }
        }
    }

    class ProfessionalInfoAdapterViewHolder(binding: ProfessionalInfoItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val tvPrimaryText: TextView = binding.tvContentItemTitle
        /**
         * Captured from the freshly inflated layout so that onBindViewHolder can restore it after
         * a row was bound with the medium font.
         */
        val defaultPrimaryTypeface = binding.tvContentItemTitle.typeface
        val tvComplementary: TextView = binding.tvContentComplement
        val ivCross: View = binding.ivCross
    }
}
