/*
 * Shows a single read-only locality field at the top of a RecyclerView, and the field can be
 * hidden or shown. Its text is pushed in from outside through inputText, and each change rebinds
 * the row. Taps on the field and on its delete control go to the two callbacks given at
 * construction. The field never takes keyboard input. switchVisibility toggles the item count
 * between one and zero.
 */
package com.tormeria.interimaires.app.offers.ui.adapter

import android.text.InputType
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tormeria.interimaires.app.utils.logs.ManpoLog
import com.tormeria.interimaires.databinding.OffersSearchLocalityInputBinding

class OffersSearchLocalityAdapter(
    private val onClickListener: () -> Unit,
    val onDeleteButtonClickListener: () -> Unit
) : RecyclerView.Adapter<OffersSearchLocalityAdapter.OffersSearchLocalityHolder>() {

    private var isVisible = true

    /**
     * Acts only on a real change. Hiding reports that position 0 was removed; showing reloads the
     * whole data set so the row is inserted again.
     */
    private fun setVisible(isVisible: Boolean) {
        if (this.isVisible != isVisible) {
            this.isVisible = isVisible
            if (isVisible) {
                notifyDataSetChanged()
            } else {
                notifyItemRemoved(0)
            }
        }
    }

    fun switchVisibility() {
        setVisible(isVisible = !isVisible)
    }

    /**
     * A write that repeats the current value is ignored, so setting the same text does not trigger
     * a rebind.
     */
    var inputText: String = ""
        set(value) {
            if (value != field) {
                field = value
                notifyDataSetChanged()
            }
        }

    inner class OffersSearchLocalityHolder(itemView: OffersSearchLocalityInputBinding) : RecyclerView.ViewHolder(itemView.root) {
        private val _editText = itemView.root
        init {
            _editText.setDeleteClickListerner {
                onDeleteButtonClickListener.invoke()
            }
            // The field only opens the locality picker; it is not typed into directly.
            val searchEditText = _editText.binding?.etSearchView
            searchEditText!!.run {
                // Turning off focus and using TYPE_NULL keeps the soft keyboard from opening, so a
                // tap only reaches the click listener below.
                isFocusableInTouchMode = false
                isFocusable = false
                isClickable = true
                inputType = InputType.TYPE_NULL
                setOnClickListener {
                    onClickListener.invoke()
                }
            }
        }

        fun bind(text: String) {
            ManpoLog.info(LOG, "bind $text")
            _editText.binding?.etSearchView?.setText(text)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OffersSearchLocalityHolder {
        val view = OffersSearchLocalityInputBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return OffersSearchLocalityHolder(view)
    }

    override fun getItemCount():Int {
        return if (isVisible) 1 else 0
    }

    override fun onBindViewHolder(holder: OffersSearchLocalityHolder, position: Int) {
        holder.bind(inputText)
    }

    companion object {
        const val LOG = "OffersSearchLocalityAdapter"
    }
}
