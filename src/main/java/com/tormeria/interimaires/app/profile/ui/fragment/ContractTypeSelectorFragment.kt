/*
 * Save step of the multiple-choice picker when it edits contract types. onSave first tracks each
 * selected contract type, then sends every selected value, turned into its string, as the new
 * contract type list. When the view model's result is observed, it re-enables the save button,
 * hides the progress dialog, tells the listener the list is saved and goes back.
 */
package com.tormeria.interimaires.app.profile.ui.fragment

import android.view.View
import androidx.annotation.StringRes
import com.tormeria.interimaires.App
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.getMainActivity
import com.tormeria.interimaires.app.nonNull
import com.tormeria.interimaires.app.profile.model.ContractTypesToSend
import com.tormeria.interimaires.app.profile.model.TypeContrat
import com.tormeria.interimaires.databinding.FragmentMultipleChoiceProfessionalInfoSelectionBinding

class ContractTypeSelectorFragment : MultipleChoiceProfessionalInfoSelectionFragment() {

    @StringRes
    final override var titleRes = R.string.contract_types_parenthesis


    override fun initViewBinding(view: View) {
        this.binding = FragmentMultipleChoiceProfessionalInfoSelectionBinding.bind(view)
    }

    override fun onSave() {
        trackSelection()

        // Without a main activity, the selection is still tracked but nothing is sent.
        getMainActivity()?.also { activity ->
            valuesSelected?.let { professionalInfoSelected ->
                val codesSelected = professionalInfoSelected.map { it.toString() }
                // Selected values are sent as their toString() codes. If valuesSelected is
                // null, nothing is sent and the dialog stays open.
                profileViewModel.setContractTypesList(
                    ContractTypesToSend(
                        codesSelected
                    )
                ).nonNull().observe(activity) {
                    // These steps run when the update LiveData emits, with the activity as
                    // lifecycle owner.
                    binding?.btSaveMultipleChoiceProfessionalInfo?.isEnabled = true
                    activity.hideProgressDialog()
                    listener?.onProfessionalInfoListValidated()
                    activity.onBackPressed()
                }
            }
        }
    }

    private fun trackSelection() {
        // Only String values are tracked, and only when TypeContrat maps them to a tracking name;
        // other values are skipped silently.
        valuesSelected?.forEach { professionalInfo ->
            if (professionalInfo is String) {
                val contractType = TypeContrat.getTrackingNameForId(professionalInfo)
                if (contractType != null) {
                    App.getNspTracker().trackOffersContractTypesSelection(contractType)
                }
            }
        }
    }

}
