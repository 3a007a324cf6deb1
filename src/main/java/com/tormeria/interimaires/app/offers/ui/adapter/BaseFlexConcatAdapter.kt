/*
 * Wraps a filters list adapter in a single row that holds its own RecyclerView, so the filters can
 * sit inside a concatenated outer list. Each view holder inflates a column layout, and the first
 * one created receives the shared flexbox layout manager and the spacing decorations. Binding then
 * hands the filters adapter to that inner RecyclerView.
 */
package com.tormeria.interimaires.app.offers.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayoutManager
import com.tormeria.interimaires.app.common.view.HorizontalWrapSpaceItemDecoration
import com.tormeria.interimaires.app.common.view.VerticalSpaceItemDecoration
import com.tormeria.interimaires.app.toPx
import com.tormeria.interimaires.databinding.RecyclerColumnBinding

class BaseFlexConcatAdapter(
    private val context: Context,
    private val filtersListAdapter: OffersFiltersListAdapter,
    private val flexboxLayoutManager: FlexboxLayoutManager
) : RecyclerView.Adapter<BaseConcatHolder<*>>() {

    /**
     * Makes the setup run once per adapter instance. This keeps decorations from stacking, and it
     * attaches the single layout manager instance once, since RecyclerView allows a layout manager
     * on only one view at a time.
     */
    private var isAttached = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseConcatHolder<*> {
        val binding =
            RecyclerColumnBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        if (!isAttached) {
            with(binding.rvColumn) {
                layoutManager = flexboxLayoutManager
                addItemDecoration(
                    HorizontalWrapSpaceItemDecoration(16.toPx)
                )
                addItemDecoration(VerticalSpaceItemDecoration(8.toPx))
            }
            isAttached = true
        }

        return ConcatViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BaseConcatHolder<*>, position: Int) {
        when (holder) {
            is ConcatViewHolder -> {
                holder.bind(filtersListAdapter)
            }

            else -> {
                throw IllegalArgumentException("No viewholder to show this data, did you forgot to add it to the onBindViewHolder?")
            }
        }
    }

    override fun getItemCount(): Int {
        // There is always exactly one row, and the whole filter list lives inside it.
        return 1
    }

    inner class ConcatViewHolder(val binding: RecyclerColumnBinding) :
        BaseConcatHolder<OffersFiltersListAdapter>(binding.root) {

        override fun bind(adapter: OffersFiltersListAdapter) {
            binding.rvColumn.adapter = adapter
        }


    }
}
