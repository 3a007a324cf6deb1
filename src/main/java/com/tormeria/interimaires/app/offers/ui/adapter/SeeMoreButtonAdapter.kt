/*
 * Shows at most one "see more / see less" link row in a RecyclerView section. The isVisible setter
 * inserts or removes that single row at position 0, while isSwitched only rebinds it, so the row's
 * presence and its label are toggled separately. Each bind picks the label and the arrow rotation
 * from isSwitched and forwards clicks to onButtonClick.
 */
package com.tormeria.interimaires.app.offers.ui.adapter

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tormeria.interimaires.R
import com.tormeria.interimaires.databinding.SeeMoreButtonBinding

class SeeMoreButtonAdapter(private val context: Context, private val onButtonClick: () -> Boolean) :
    RecyclerView.Adapter<SeeMoreButtonAdapter.SeeMoreButtonViewHolder>() {

    /**
     * Drives getItemCount; the setter notifies only when the value really flips, so assigning the
     * same value twice never reports an insert or removal that the item count did not undergo.
     */
    var isVisible: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                if (value) {
                    notifyItemInserted(0)
                } else {
                    notifyItemRemoved(0)
                }
            }
        }

    /**
     * Only rebinds row 0. If the row is currently hidden, the new value is simply picked up by the
     * next bind after isVisible turns true.
     */
    var isSwitched: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                notifyItemChanged(0)
            }
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeeMoreButtonViewHolder {
        val itemView = SeeMoreButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SeeMoreButtonViewHolder(itemView)
    }

    /**
     * The count is always 0 or 1, which is why every notification in this adapter targets position
     * 0.
     */
    override fun getItemCount() = if (isVisible) 1 else 0

    override fun onBindViewHolder(holder: SeeMoreButtonViewHolder, position: Int) {
        holder.bind()
    }

    inner class SeeMoreButtonViewHolder(itemView: SeeMoreButtonBinding) : RecyclerView.ViewHolder(itemView.root) {

        private val button = itemView.root
        private val btFiltersShow = itemView.btFiltersShow
        private val ivFiltersArrow = itemView.ivFiltersArrow

        fun bind() {
            // The underline flag is OR-ed in, so rebinding the same recycled view keeps its other
            // paint flags.
            btFiltersShow.paintFlags = btFiltersShow.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            button.setOnClickListener {
                onButtonClick()
            }

            button.isEnabled = false

            // When true, the label reads "less" and the arrow animates to 0°. When false, it reads
            // "more" and the arrow animates to 180°, starting from whatever rotation the view
            // currently has.
            if (isSwitched) {
                btFiltersShow.text = context.getString(R.string.display_less)
                ivFiltersArrow.animate().rotation(0f).start()
            } else {
                btFiltersShow.text = context.getString(R.string.display_more)
                ivFiltersArrow.animate().rotation(180f).start()
            }

            button.isEnabled = true
        }
    }
}
