/*
 * Lets the user pick transport means in a multiple-choice list and set an acceptance checkbox,
 * then saves both through the profile view model. The save button is kept in sync with the
 * checkbox and the selection: the adapter's selection callback and the checkbox listener both call
 * refreshValidationButtonState. When the save result arrives, the screen notifies its listener,
 * hides the progress dialog and navigates back.
 */
package com.tormeria.interimaires.app.profile.ui.fragment

import android.view.View
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.getMainActivity
import com.tormeria.interimaires.app.nonNull
import com.tormeria.interimaires.app.profile.model.TransportMeansDetail
import com.tormeria.interimaires.app.profile.ui.adapter.MultipleChoiceProfessionalInfoAdapter
import com.tormeria.interimaires.app.utils.tracking.Tracker
import com.tormeria.interimaires.databinding.FragmentMultipleChoiceProfessionalInfoSelectionBinding
import kotlin.reflect.KFunction

class TransportMeansSelectionFragment : MultipleChoiceProfessionalInfoSelectionFragment(), MultipleChoiceProfessionalInfoAdapter.IOnProfessionalInfoSelected {

    override var titleRes: Int = R.string.transport_means_parenthesis
    override val trackingMethod: KFunction<Unit> = Tracker::trackTransportMeansSelection

    companion object {
        /**
         * Arguments key for the checkbox's starting state; if the key is missing, the checkbox
         * starts unchecked.
         */
        const val TRANSPORT_MEANS_ACCEPTED = "TRANSPORT_MEANS_ACCEPTED"
    }

    override fun initViewBinding(view: View) {
        binding = FragmentMultipleChoiceProfessionalInfoSelectionBinding.bind(view)
    }

    override fun initView() {
        super.initView()
        // Sets the button state once up front, because restoring an unchecked box triggers no
        // change event.
        refreshValidationButtonState()
        adapter?.infoListener = this
        // This listener is registered before the argument is applied, so restoring a checked box
        // also refreshes the button.
        binding?.cbMultipleChoiceProfessionalInfo?.setOnCheckedChangeListener { _, _ ->
            refreshValidationButtonState()
        }

        arguments?.let { arguments ->
            val accepted = arguments.getBoolean(TRANSPORT_MEANS_ACCEPTED, false)
            binding?.cbMultipleChoiceProfessionalInfo?.isChecked = accepted
        }

    }

    override fun onSave() {
        valuesSelected?.let { valuesSelected ->
            val transportMeansList: ArrayList<TransportMeansDetail> = arrayListOf()
            // Only String entries become TransportMeansDetail items; values of any other type are
            // silently dropped.
            valuesSelected.forEach { value ->
                if (value is String) {
                    transportMeansList.add(TransportMeansDetail(value))
                }
            }

            // If the binding is already gone, isChecked is null and nothing is saved.
            binding?.cbMultipleChoiceProfessionalInfo?.isChecked?.let { transportMeansAccepted ->
                profileViewModel.setTransportMeansList(transportMeansList, transportMeansAccepted).nonNull().observe(this) { savedValue ->
                    binding?.btSaveMultipleChoiceProfessionalInfo?.isEnabled = true
                    listener?.onProfessionalInfoListValidated()
                    this@TransportMeansSelectionFragment.getMainActivity()?.apply {
                        hideProgressDialog()
                        onBackPressed()
                    }
                }
            }
        }
    }

    private fun refreshValidationButtonState() {
        binding?.cbMultipleChoiceProfessionalInfo?.isChecked?.let { checked ->
            binding?.btSaveMultipleChoiceProfessionalInfo?.isEnabled = !valuesSelected.isNullOrEmpty() || !checked
        }
    }

    override fun onProfessionalInfoSelected() {
        refreshValidationButtonState()
    }

}
