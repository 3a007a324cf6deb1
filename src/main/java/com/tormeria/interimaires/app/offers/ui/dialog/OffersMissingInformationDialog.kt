/*
 * Lists the profile fields that block an offer application as bullet lines in one TextView. Each
 * field is given as a string resource id. The ids arrive only through newInstance, which stores
 * them in a plain field rather than in the fragment arguments. If that field is unset when the
 * view is built, the dialog closes itself before tracking or wiring anything. "Complete profile"
 * posts an empty "completeProfile" result and dismisses; close dismisses with no result.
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
import com.tormeria.interimaires.app.setBulletPointColor
import com.tormeria.interimaires.app.spToPx
import com.tormeria.interimaires.app.container.AbstractDialogFragment
import com.tormeria.interimaires.databinding.DialogOffersMissingInformationBinding

class OffersMissingInformationDialog : AbstractDialogFragment<DialogOffersMissingInformationBinding>(R.layout.dialog_offers_missing_information) {

    /**
     * Holds the resource ids resolved with getString. They are not saved to arguments, so a
     * fragment the framework recreates through the no-arg constructor has this field unset.
     */
    private lateinit var missingInformation: List<Int>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (!this::missingInformation.isInitialized) {
            dismiss()
            // Returning at once keeps every later line from reading the uninitialized list.
            return
        }

        App.getNspTracker().trackIncompleteInfoForOfferApplication()

        binding.btClose.setOnClickListener {
            dismiss()
        }
        binding.btCompleteProfile.setOnClickListener {
            setFragmentResult("completeProfile", bundleOf())
            dismiss()
        }

        for (info in missingInformation) {
            val label = getString(info)
            // For a label "Email" the line is the bullet string, then " Email\n". Every item ends
            // in a newline, including the last one.
            val spannable = SpannableString(getString(R.string.bullet_point) + " " + label + "\n")

            spannable.setBulletPointColor(this.getColor(R.color.dark_orange))
            // The bullet gets dark orange from setBulletPointColor, while the label text is bolded
            // in black.
            spannable.setBoldWithColor(label, label, this.getColor( R.color.black))
            // append adds to whatever the TextView already holds. An empty list leaves the
            // layout's own text untouched.
            binding.tvMissingInfo.append(spannable)
        }

        // Adds 16sp, converted to pixels, as extra spacing between lines. The multiplier of 1
        // keeps the base line height.
        binding.tvMissingInfo.setLineSpacing(spToPx(16f), 1f)
    }

    override fun initViewBinding(inflater: LayoutInflater) {
        binding = DialogOffersMissingInformationBinding.inflate(inflater)
    }

    companion object {
        fun newInstance(missingInformation: List<Int>): OffersMissingInformationDialog {
            val fragment = OffersMissingInformationDialog()
            // Set directly on the new instance, so the list lives only as long as this object
            // does.
            fragment.missingInformation = missingInformation
            return fragment
        }
    }
}
