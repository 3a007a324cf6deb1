/*
 * Same single-category status row as the plain variant, with an explanatory text above it. The
 * secondary constructor records the text resource, the row title and the category, then applies
 * both strings. initClickListener binds a tap that reports the category with no document.
 * initDocumentsInfo upgrades the row from matching non-ignored documents through
 * StatusEnum.isBigStatus and rebinds the tap to the document shown.
 */
package com.tormeria.interimaires.app.justificatives.view.container

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.StringRes
import com.tormeria.interimaires.app.justificatives.interfaces.JustificativeContainer
import com.tormeria.interimaires.app.justificatives.model.JustificationType
import com.tormeria.interimaires.app.justificatives.model.StatusEnum
import com.tormeria.interimaires.databinding.ViewSingleJustificativeWithTextBinding

class SingleJustificativeViewWithText(context: Context, val attrs: AttributeSet? = null) : JustificativeContainer(context, attrs) {

    private val binding = ViewSingleJustificativeWithTextBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Stays BANK_ACCOUNT, and both resources stay null, when only the primary constructor runs, so
     * initView then sets no text.
     */
    private var category: JustificationType = JustificationType.BANK_ACCOUNT
    private var presentationTextRes :Int? = null
    private var documentTitleRes :Int? = null


    constructor(context: Context, @StringRes presentationTextRes :Int, @StringRes statusRes :Int, category: JustificationType, attrs: AttributeSet? = null) : this(context = context, attrs = attrs) {
        this.presentationTextRes = presentationTextRes
        // The statusRes parameter becomes the row title that initView shows.
        documentTitleRes = statusRes
        this.category = category
        initView()
    }

    private fun initView() {
        presentationTextRes?.let { binding.tvSingleJustificationText.setText(it) }
        documentTitleRes?.let { binding.statusSingleJustification .text = context.getString(it) }
    }

    override fun initClickListener() {
        binding.statusSingleJustification.setOnClickListener { documentClickListener?.onClickListener(category, null) }
    }

    override fun initDocumentsInfo() {

        documentsList?.forEach { justification ->
            val documentStatus = justification.status

            if (!justification.isDocumentToIgnore(documentStatus)) {
                val type = justification.type

                if (category == type) {
                    // The current row status id goes first. A false result leaves both the status
                    // and the listener as they were, so the tap keeps its earlier document or
                    // null.
                    if (StatusEnum.isBigStatus(binding.statusSingleJustification.currentStatus.id, documentStatus.id)) {
                        binding.statusSingleJustification.setStatus(documentStatus)
                        binding.statusSingleJustification.setOnClickListener {
                            documentClickListener?.onClickListener(category, justification)
                        }
                    }
                }
            }
        }
    }
}
