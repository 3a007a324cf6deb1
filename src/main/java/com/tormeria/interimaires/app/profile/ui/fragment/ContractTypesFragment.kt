/*
 * Shows the user's preferred contract types from the profile and lets them remove one or open a
 * picker to add more. Each change rewrites the whole list through setContractTypesList and then
 * reloads it. fetchData observes with the view lifecycle owner, while deleteItem and
 * onAddButtonClick observe with the fragment itself. The picker calls back
 * onProfessionalInfoListValidated after saving, which triggers a reload.
 */
package com.tormeria.interimaires.app.profile.ui.fragment

import androidx.fragment.app.activityViewModels
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.getMainActivity
import com.tormeria.interimaires.app.nonNull
import com.tormeria.interimaires.app.nonNullError
import com.tormeria.interimaires.app.observeError
import com.tormeria.interimaires.app.setVisibility
import com.tormeria.interimaires.app.showErrorDialog
import com.tormeria.interimaires.app.profile.interfaces.ProfessionalInfo
import com.tormeria.interimaires.app.profile.model.ContractTypesToSend
import com.tormeria.interimaires.app.profile.model.TypeContrat
import com.tormeria.interimaires.app.profile.viewModel.ProfileViewModel

/**
 * Fragment to show/update list of contract types preferred by the user
 */
class ContractTypesFragment :
    AbstractProfessionalInfoContentFragment(),
    MultipleChoiceProfessionalInfoSelectionFragment.IOnProfessionalInfoListValidated {

    /**
     * Scoped to the activity, so other fragments in the same activity that use activityViewModels
     * get this same instance.
     */
    val profileViewModel: ProfileViewModel by activityViewModels()


    override fun observeErrorLiveData() {
        profileViewModel.errorLiveData.nonNullError().observeError(this) {
            this.showErrorDialog(it)
        }
    }


    override fun fetchData(cacheFirst: Boolean) {
        // The observer is tied to this fragment's view lifecycle.
        val owner = viewLifecycleOwnerLiveData.value ?: return
        getMainActivity()?.also { activity ->
            profileViewModel.getProfileInformation(cacheFirst).nonNull().observe(owner) {
                activity.hideProgressDialog()
                it.typeContrats?.let { contractTypesList ->
                    displayData(contractTypesList)
                }
            }
        }
    }


    /**
     * Display data in the fragment
     */
    private fun displayData(contractTypesList: List<ProfessionalInfo>) {
        // An empty list hides the list view, and the adapter still gets the empty list.
        binding.rvProfessionalInfo.setVisibility(contractTypesList.isNotEmpty())

        adapter.professionalInfoList = contractTypesList
        updateAddButtonVisibility()
    }


    override fun deleteItem(position: Int) {
        getMainActivity()?.showProgressDialog()
        // Rereads the profile and rebuilds the list without the item at position. For example,
        // with types A, B, C and position 1, it sends the codes of A and C. This works because the
        // adapter list was filled from the same typeContrats.
        profileViewModel.getProfileInformation(true)
            .nonNull()
            .observe(this) { profile ->
                val remainingContractTypesIds = arrayListOf<String>()
                profile.typeContrats?.forEachIndexed { index, contract ->
                    if (index != position) {
                        // Codes are sent as strings, the same form ContractTypeSelectorFragment
                        // uses when it saves.
                        remainingContractTypesIds.add(contract.code.toString())
                    }
                }

                profileViewModel.setContractTypesList(
                    ContractTypesToSend(remainingContractTypesIds)
                )
                    .nonNull()
                    .observe(this) {
                        getMainActivity()?.hideProgressDialog()
                        fetchData()
                    }
            }
    }


    override fun onAddButtonClick() {
        profileViewModel
            .getProfileInformation(true)
            .nonNull()
            .observe(this) {
                // The picker gets all TypeContrat values in ordinal order and the ids already
                // chosen, with null ids dropped and an empty list when the profile has none.
                // ContractTypeSelectorFragment is passed as the class that handles saving.
                getMainActivity()?.goToSubFragment(
                    MultipleChoiceProfessionalInfoSelectionFragment.newInstance(
                        this,
                        R.string.contract_types_parenthesis,
                        TypeContrat.values().sortedBy { it.ordinal },
                        it.typeContrats?.mapNotNull { contract -> contract.id }
                            ?: emptyList(),
                        false,
                        null,
                        ContractTypeSelectorFragment::class.java
                    )
                )
            }
    }

    override fun onProfessionalInfoListValidated() {
        // Called by the picker after its save completes, so the list shows the new selection.
        fetchData()
    }
}
