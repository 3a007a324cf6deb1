package com.tormeria.interimaires.app.justificatives.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.justificatives.model.JustificationDocument
import com.tormeria.interimaires.app.makeVisible
import com.tormeria.interimaires.app.setDrawableRes
import com.tormeria.interimaires.databinding.JustificationButtonBinding

class JustificationButton(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    val binding: JustificationButtonBinding = JustificationButtonBinding.inflate(
        LayoutInflater.from(context),
        this,
        true,
    )

    /**
     * This is exposed so the parent view can attach its own delete listener.
     */
    val deleteButton: ImageView = binding.btDeleteDocument

    private val dateAddedTemplate: String = binding.tvDateAdded.text.toString()

    /**
     * Sets justification to be shown. It also configures document view according to its data
     * @param item document to be configured
     */
    fun setJustification(item: JustificationDocument) {
        binding.btJustification.makeVisible()
        binding.tvDocumentName.text = item.name
        // INVISIBLE keeps the button's space, so the constraints around it do not shift.
        binding.btDeleteDocument.visibility = if (item.isDeletable) View.VISIBLE else View.INVISIBLE
        // The initial text serves as the format template; it is kept aside at creation, so every
        // call formats the same template.
        binding.tvDateAdded.text = dateAddedTemplate.format(item.addedDate)

        // Matching is exact and case-sensitive, and jpg and jpeg share one icon. Any other value
        // leaves the previous icon in place.
        when (item.mimeType) {
            "jpg" -> binding.ivDocumentType.setDrawableRes(R.drawable.jpg_white)
            "pdf" -> binding.ivDocumentType.setDrawableRes(R.drawable.pdf_white)
            "png" -> binding.ivDocumentType.setDrawableRes(R.drawable.png_white)
            "jpeg" -> binding.ivDocumentType.setDrawableRes(R.drawable.jpg_white)
        }
    }
}
