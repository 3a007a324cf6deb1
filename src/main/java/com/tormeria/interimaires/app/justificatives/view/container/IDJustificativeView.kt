/*
 * Shows the identity-document section: one status row each for CNI, passport and working title,
 * plus a highlighted EU-national note. Construction inflates the binding, styles the note and
 * attaches click listeners that pass a null document. initDocumentsInfo then walks documentsList.
 * Each kept document raises its row's status when StatusEnum.isBigStatus allows, and that row's
 * tap is rebound to the document. After the loop it decides whether the working-title zone
 * replaces the CNI row. For interim users it also marks the unused one of CNI or passport as not
 * required.
 */
package com.tormeria.interimaires.app.justificatives.view.container

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.enums.UserStatus
import com.tormeria.interimaires.app.getColor
import com.tormeria.interimaires.app.justificatives.interfaces.JustificativeContainer
import com.tormeria.interimaires.app.justificatives.model.JustificationType
import com.tormeria.interimaires.app.justificatives.model.StatusEnum
import com.tormeria.interimaires.app.setBoldWithColor
import com.tormeria.interimaires.app.setVisibility
import com.tormeria.interimaires.app.utils.userstatus.UserStatusUtils
import com.tormeria.interimaires.databinding.ViewIdJustificativeBinding

class IDJustificativeView(context : Context, val attrs: AttributeSet? = null) :
    JustificativeContainer(context, attrs) {

    /**
     * Declared before the init block because Kotlin runs initializers in textual order, and
     * initView reads binding.
     */
    private val binding = ViewIdJustificativeBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Set only inside initDocumentsInfo, and only when a WORKING_TITLE document is present; read
     * by updateUIWithValidCNIOrPassword.
     */
    private var showWorkingTitle: Boolean = false
    init {
        initView()
    }

    private fun initView() {
        initEuropeanText()
        initClickListener()
    }

    override fun initClickListener() {
        // If the listener is still null when this runs, no row gets a listener here. The listeners
        // attached in initDocumentsInfo read documentClickListener only at tap time.
        documentClickListener?.let { clickListener ->
            binding.cniStatusView.setOnClickListener {
                clickListener.onClickListener(JustificationType.CNI,null)
            }

            binding.passportStatusView.setOnClickListener {
                clickListener.onClickListener(JustificationType.PASSPORT,null)
            }

            binding.workingTitleStatusView.setOnClickListener {
                clickListener.onClickListener(JustificationType.WORKING_TITLE,null)
            }
        }

    }

    override fun initDocumentsInfo() {
        val userStatus = UserStatusUtils.getUserStatus()
        var hasWorkingTitle = false

        documentsList?.forEach {justification ->
            val documentStatus = justification.status
            if (! justification.isDocumentToIgnore(documentStatus)) {

                when (justification.type) {


                    JustificationType.CNI ->{

                        // A later CNI document replaces the shown one only when isBigStatus
                        // accepts the current id, then the new id. The tap listener is swapped at
                        // the same time, so it passes the document that set the status.
                        if (StatusEnum.isBigStatus(binding.cniStatusView.currentStatus.id,documentStatus.id)){
                            binding.cniStatusView.setStatus(documentStatus)
                            binding.cniStatusView.setOnClickListener {
                                documentClickListener?.onClickListener(JustificationType.CNI,justification)
                            }
                        }
                    }
                    JustificationType.PASSPORT ->{
                        if (StatusEnum.isBigStatus(binding.passportStatusView.currentStatus.id,documentStatus.id)){
                            binding.passportStatusView.setStatus(documentStatus)
                            binding.passportStatusView.setOnClickListener { documentClickListener?.onClickListener(JustificationType.PASSPORT,justification) }
                        }
                    }
                    JustificationType.WORKING_TITLE ->{
                        // The flag is computed after the loop, once the CNI status is final. With
                        // no WORKING_TITLE document, the previous value is kept, which starts as
                        // false.
                        hasWorkingTitle = true
                        if (StatusEnum.isBigStatus(binding.workingTitleStatusView.currentStatus.id,documentStatus.id)){
                            binding.workingTitleStatusView.setStatus(documentStatus)
                            binding.workingTitleStatusView.setOnClickListener { documentClickListener?.onClickListener(JustificationType.WORKING_TITLE,justification) }
                        }
                    }
                    else ->{

                    }
                }
            }
        }

        if (hasWorkingTitle) {
            // Read after the loop, so all CNI documents have been applied, and before
            // updateUIWithValidCNIOrPassword may change CNI to NOT_REQUIRED. Example: an interim
            // user with CNI MISSING and a working-title document gets true, so the working-title
            // zone shows and the CNI row and its label are hidden.
            showWorkingTitle = userStatus == UserStatus.INTERIM && binding.cniStatusView.currentStatus != StatusEnum.VALID
        }

        updateUIWithValidCNIOrPassword(userStatus)
    }

    private fun initEuropeanText() {
        val spannable = SpannableString( context.getString(R.string.pj_european_union_national_description))

        val mustApp = context.getString(R.string.pj_european_union_national_description_highlight)

        spannable.setBoldWithColor(mustApp,mustApp,getColor(R.color.black_wannabe))
        binding.tvUeNationalDesc.text = spannable
    }

    private fun updateUIWithValidCNIOrPassword(userStatus : UserStatus) {

        if (userStatus == UserStatus.INTERIM) {
            // The two checks run in this order, and once the first sets passport to NOT_REQUIRED
            // the second cannot match. Example: CNI VALID and passport MISSING leaves passport
            // showing NOT_REQUIRED and CNI untouched.
            if (binding.cniStatusView.currentStatus == StatusEnum.VALID && binding.passportStatusView.currentStatus == StatusEnum.MISSING) {
                binding.passportStatusView.setStatus(StatusEnum.NOT_REQUIRED)
            }
            if (binding.passportStatusView.currentStatus == StatusEnum.VALID && binding.cniStatusView.currentStatus == StatusEnum.MISSING) {
                binding.cniStatusView.setStatus(StatusEnum.NOT_REQUIRED)
            }
            binding.workingTitleZone.setVisibility(showWorkingTitle)
            binding.tvUeNationalDesc.setVisibility(false)
            binding.cniStatusView.setVisibility(!showWorkingTitle)
            binding.idJustificativeTv.setVisibility(!showWorkingTitle)

        }else{
            // Non-interim users see every row, and the EU-national text keeps whatever visibility
            // it already had.
            binding.workingTitleZone.setVisibility(true)
            binding.cniStatusView.setVisibility(true)
            binding.idJustificativeTv.setVisibility(true)
        }
    }
}
