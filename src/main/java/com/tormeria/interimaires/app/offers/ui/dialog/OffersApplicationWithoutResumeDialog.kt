/*
 * Warns that an offer application is being sent without a resume and lets the user choose how to
 * proceed. Each time the view is created, it records a tracking event. "Add resume" and "apply
 * without resume" each post an empty fragment result under their own key and then dismiss. Close
 * dismisses with no result, so the caller can tell a cancel from either choice by which key
 * arrives, if any.
 */
package com.tormeria.interimaires.app.offers.ui.dialog

import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.tormeria.interimaires.App
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.getColor
import com.tormeria.interimaires.app.setBoldWithColor
import com.tormeria.interimaires.app.container.AbstractDialogFragment
import com.tormeria.interimaires.databinding.DialogOffersApplicationWithoutResumeBinding

class OffersApplicationWithoutResumeDialog :
    AbstractDialogFragment<DialogOffersApplicationWithoutResumeBinding>(
        R.layout.dialog_offers_application_without_resume
    ) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs on every onViewCreated, so a recreated view records the event again.
        App.getNspTracker().trackOfferApplicationWithoutResume()

        binding.btClose.setOnClickListener {
            dismiss()
        }
        binding.btAddResume.setOnClickListener {
            // The choice is carried only by the key, since the bundle is empty. The result is
            // posted before dismiss is called.
            setFragmentResult("addResume", bundleOf())
            dismiss()
        }

        binding.btApplyWithoutResume.setOnClickListener {
            setFragmentResult("applyWithoutResume", bundleOf())
            dismiss()
        }

        val applicationAdviceText = getString(R.string.application_resume_advice)
        val applicationAdviceKeyword = getString(R.string.application_resume_advice_bold)

        // Apply bold formatting
        val spannableApplicationAdvice = SpannableString(applicationAdviceText)
        // The single advice keyword is passed as both arguments and shown in bold black.
        spannableApplicationAdvice.setBoldWithColor(applicationAdviceKeyword, applicationAdviceKeyword, this.getColor(R.color.black))

        binding.tvApplicationAdvice.text = spannableApplicationAdvice
    }

    override fun initViewBinding(inflater: LayoutInflater) {
        binding = DialogOffersApplicationWithoutResumeBinding.inflate(inflater)
    }
}
