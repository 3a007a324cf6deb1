/*
 * Shows one illustration from a drawable resource as a list of zero or one item, driven by
 * isVisible. Changing isVisible posts an insert or a removal at position 0, and getItemCount
 * follows the same flag.
 */
package com.tormeria.interimaires.app.offers.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.tormeria.interimaires.app.setDrawableRes
import com.tormeria.interimaires.databinding.ImageViewItemBinding

class ImageViewItemAdapter(private val drawableRes: Int, isVisible: Boolean = true) : RecyclerView.Adapter<ImageViewItemAdapter.ImageViewItemViewHolder>() {

    /**
     * The setter acts only on a real change, so setting the same value twice sends no duplicate
     * insert or removal. The count has already changed when the notify call runs.
     */
    var isVisible = isVisible
        set(value) {
            if (field != value) {
                field = value
                if (value) notifyItemInserted(0)
                else notifyItemRemoved(0)
            }
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewItemAdapter.ImageViewItemViewHolder =
        ImageViewItemViewHolder(ImageViewItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * One when visible and none when hidden, so the only position that can ever exist is 0.
     */
    override fun getItemCount() = if (isVisible) 1 else 0

    override fun onBindViewHolder(holder: ImageViewItemAdapter.ImageViewItemViewHolder, position: Int) {
        holder.ivIllustration.setDrawableRes(drawableRes)
    }

    class ImageViewItemViewHolder(binding: ImageViewItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val ivIllustration: ImageView = binding.ivIllustration
    }
}
