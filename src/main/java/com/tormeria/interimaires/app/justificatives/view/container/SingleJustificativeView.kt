/*
 * Shows one status row for a single document category, titled from a string resource. The
 * secondary constructor stores the title and category and applies the title. initDocumentsInfo
 * then picks, among the non-ignored documents of that category, the one StatusEnum.isBigStatus
 * lets through, and binds the row's tap to it.
 */
package com.tormeria.interimaires.app.justificatives.view.container

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.StringRes
import com.tormeria.interimaires.app.justificatives.interfaces.JustificativeContainer
import com.tormeria.interimaires.app.justificatives.model.JustificationType
import com.tormeria.interimaires.app.justificatives.model.StatusEnum
import com.tormeria.interimaires.databinding.ViewSingleJustificativeBinding

class SingleJustificativeView(context: Context, val attrs: AttributeSet? = null) : JustificativeContainer(context, attrs) {

    val binding = ViewSingleJustificativeBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Stays the default when only the primary constructor runs, for example from XML, and then no
     * title is set either.
     */
    private var category: JustificationType = JustificationType.BANK_ACCOUNT
    private var documentTitleRes : Int? = null

    constructor(context: Context, @StringRes documentTitleRes :Int, category: JustificationType, attrs: AttributeSet? = null) : this(context = context, attrs = attrs) {
        this.documentTitleRes = documentTitleRes
        this.category = category
        initView()
    }

    private fun initView() {
        documentTitleRes?.let { binding.statusSingleJustification.text = context.getString(it) }
    }

    override fun initClickListener() {
        // Passes no document; this listener is replaced in initDocumentsInfo once a matching
        // document sets the status.
        binding.statusSingleJustification.setOnClickListener { documentClickListener?.onClickListener(category, null) }
    }

    override fun initDocumentsInfo() {

        documentsList?.forEach {justification ->

            val documentStatus = justification.status
            if (! justification.isDocumentToIgnore(documentStatus)) {

                val type = justification.type

                if (category == type) {

                    // With several matching documents, each later one replaces the shown status
                    // only if isBigStatus accepts the current id, then its own id.
                    if (StatusEnum.isBigStatus(binding.statusSingleJustification.currentStatus.id,documentStatus.id)){
                        binding.statusSingleJustification.setStatus(documentStatus)
                        binding.statusSingleJustification.setOnClickListener { documentClickListener?.onClickListener(category, justification) }
                    }
                }
            }
        }
    }
}
