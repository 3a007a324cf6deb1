/*
 * Shows a numbered list of string resources in a RecyclerView. The adapter holds resource ids and
 * inflates one list-item binding per row, and each holder writes a one-based number next to the
 * resolved text.
 */
package com.tormeria.interimaires.app.secureaccount.temporaryemail.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.tormeria.interimaires.databinding.NumberedListItemBinding

class StepsListAdapter(private val context: Context, private var stepsList: List<Int>): RecyclerView.Adapter<StepsListAdapter.StepsListAdapterViewHolder>() {

    class StepsListAdapterViewHolder(
        private val binding: NumberedListItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(step: Int, position: Int, context: Context) {
            binding.tvBulletIndex.text = position.toString()
            binding.tvStep.text = context.getString(step)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StepsListAdapterViewHolder {
        val binding = NumberedListItemBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return StepsListAdapterViewHolder(binding)
    }

    override fun getItemCount() = stepsList.size

    override fun onBindViewHolder(holder: StepsListAdapterViewHolder, position: Int) {
        // The position is shifted to start at one, so index 2 shows "3" beside the third resource.
        // Each entry must be a valid string resource id, or getString throws.
        holder.bind(stepsList[position], position + 1, context)
    }

}
