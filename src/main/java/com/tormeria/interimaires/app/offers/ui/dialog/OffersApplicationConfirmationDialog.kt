/*
 * Confirms an offer application in a dialog whose two buttons both only dismiss it. As soon as the
 * view is created, it posts an empty "refreshOffers" fragment result, so listeners on that key
 * hear about it when the dialog appears, not when it closes. The confirmation text has two
 * keywords, both read from resources, set in black through setBoldWithColor before it is shown.
 */
package com.tormeria.interimaires.app.offers.ui.dialog

import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.getColor
import com.tormeria.interimaires.app.setBoldWithColor
import com.tormeria.interimaires.app.container.AbstractDialogFragment
import com.tormeria.interimaires.databinding.DialogOffersApplicationConfirmationBinding

class OffersApplicationConfirmationDialog : AbstractDialogFragment<DialogOffersApplicationConfirmationBinding>(
    R.layout.dialog_offers_application_confirmation) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is posted before any user action. The bundle is empty, so listeners can only react
        // to the key itself.
        setFragmentResult("refreshOffers", bundleOf())

        binding.btClose.setOnClickListener {
            dismiss()
        }

        binding.btUnderstood.setOnClickListener {
            dismiss()
        }
        val applicationConfirmationText = getString(R.string.confirmation_application)
        val bypassExclusionKeyword = getString(R.string.confirmation_application_bold_text_1)
        val addResumeKeyword = getString(R.string.confirmation_application_bold_text_2)

        // Apply bold formatting
        val spannableApplicationText = SpannableString(applicationConfirmationText)
        // Each keyword is passed as both string arguments. The spans are all added to the
        // SpannableString before it is assigned to the TextView.
        spannableApplicationText.setBoldWithColor(bypassExclusionKeyword, bypassExclusionKeyword,  this.getColor( R.color.black))
        spannableApplicationText.setBoldWithColor(addResumeKeyword, addResumeKeyword,  this.getColor( R.color.black))
        binding.tvApplicationConfirmation.text = spannableApplicationText
    }

    override fun initViewBinding(inflater: LayoutInflater) {
        // Assigns the binding that onViewCreated later reads for the buttons and the text view.
        binding = DialogOffersApplicationConfirmationBinding.inflate(inflater)
    }

    companion object {
        /**
         * Takes no arguments, so it is equivalent to calling the constructor directly.
         */
        fun newInstance() = OffersApplicationConfirmationDialog()
    }
}
