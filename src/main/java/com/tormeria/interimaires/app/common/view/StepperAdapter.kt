/*
 * Adapter for the step strip: the item count equals steps, and each item is coloured by comparing
 * its one-based position with currentStep, so the completed steps and the current step look
 * different from the steps still ahead.
 */
package com.tormeria.interimaires.app.common.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.tormeria.interimaires.R
import com.tormeria.interimaires.databinding.StepperItemBinding

class StepperAdapter(private val context: Context) : RecyclerView.Adapter<StepperAdapter.StepperAdapterViewHolder>() {

    /**
     * Setting either property redraws every item through notifyDataSetChanged, so changing
     * currentStep alone recolours the whole strip.
     */
    var currentStep: Int = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var steps: Int = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StepperAdapterViewHolder {
        val binding = StepperItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return StepperAdapterViewHolder(binding)
    }

    override fun getItemCount(): Int = steps

    override fun onBindViewHolder(holder: StepperAdapterViewHolder, position: Int) {
        holder.bind(position, currentStep, context)
    }

    class StepperAdapterViewHolder(val binding: StepperItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int, currentStep: Int, context: Context) {
            // Positions are zero-based. With currentStep 2 and four steps, items 0 and 1 get the
            // dark colour and items 2 and 3 stay gray. A currentStep of 0 leaves every item gray,
            // and a value above steps makes every item dark.
            if (position + 1 <= currentStep) {
                binding.root.setBackgroundColor(ContextCompat.getColor(context, R.color.profile_item_dark))
            } else {
                binding.root.setBackgroundColor(ContextCompat.getColor(context, R.color.profile_inactive_gray))
            }
        }
    }
}
