/*
 * Lists the profile's transport means and lets the user edit them. fetchData observes the profile
 * information, and displayData fills the adapter and sets the visibility of the list and the add
 * button. deleteItem saves the list without one index and then fetches again. onAddButtonClick
 * opens a multiple-choice picker filled in with the current ids and acceptance flag, and that
 * picker calls back onProfessionalInfoListValidated to trigger a new fetch.
 */
package com.tormeria.interimaires.app.profile.ui.fragment

import androidx.fragment.app.activityViewModels
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.getMainActivity
import com.tormeria.interimaires.app.nonNull
import com.tormeria.interimaires.app.nonNullError
import com.tormeria.interimaires.app.observeError
import com.tormeria.interimaires.app.profile.model.TransportMeans
import com.tormeria.interimaires.app.profile.model.TransportMeansDetail
import com.tormeria.interimaires.app.profile.viewModel.ProfileViewModel
import com.tormeria.interimaires.app.setVisibility
import com.tormeria.interimaires.app.showErrorDialog

class TransportMeansFragment : AbstractProfessionalInfoContentFragment(), MultipleChoiceProfessionalInfoSelectionFragment.IOnProfessionalInfoListValidated {

    val profileViewModel: ProfileViewModel by activityViewModels()

    override fun observeErrorLiveData() {
        profileViewModel.errorLiveData.nonNullError().observeError(this) {
            showErrorDialog(it)
        }
    }

    override fun fetchData(cacheFirst: Boolean) {
        // Nothing is fetched while the fragment has no main activity.
        if (getMainActivity() != null) {
            profileViewModel.getProfileInformation(cacheFirst).nonNull().observe(this) {
                // When moyensTransport is null, the current display is left unchanged.
                it?.moyensTransport?.let(::displayData)
            }
        }
    }

    private fun displayData(transportMeans: List<TransportMeansDetail>) {
        // The list is hidden when there are no transport means.
        binding.rvProfessionalInfo.setVisibility(transportMeans.isNotEmpty())
        adapter.professionalInfoList = transportMeans
        // This runs after the adapter gets the new list, so the button state reflects the updated
        // items.
        updateAddButtonVisibility()
        // Closes the progress dialog that deleteItem opens.
        getMainActivity()?.hideProgressDialog()
    }

    /**
     * Méthode appelée au clic sur l'icône suppression d'un item
     * @param position d'un item de la liste
     */
    override fun deleteItem(position: Int) {
        getMainActivity()?.showProgressDialog()
        profileViewModel.getProfileInformation(true).nonNull().observe(this) { information ->
            //on recrée la liste des moyens de transport sans celui sélectionné
            val transportMeansList = ArrayList<TransportMeansDetail>().apply {
                // Keeps every entry except the one at position. For example, [A, B, C] with
                // position 1 gives [A, C], and a position out of range keeps all three.
                information.moyensTransport?.forEachIndexed { index, transportMeansDetail ->
                    if (index != position) {
                        add(transportMeansDetail)
                    }
                }
            }
            // The current acceptance flag is sent back unchanged, defaulting to false, so deleting
            // an item does not change it.
            profileViewModel.setTransportMeansList(transportMeansList, information.transportAccepte ?: false).nonNull().observe(this) {
                fetchData()
            }
        }
    }

    override fun onAddButtonClick() {
        profileViewModel.getProfileInformation(true).nonNull().observe(this) {
            val fragment = MultipleChoiceProfessionalInfoSelectionFragment.newInstance(
                listener = this,
                sectionTitleRes = R.string.transport_means_parenthesis,
                selectableValues = TransportMeans.getValues(),
                valuesSelected = it.moyensTransport?.mapNotNull { transportMeansDetail -> transportMeansDetail.id }.orEmpty(),
                isCheckBoxValidationNeeded = true,
                checkBoxValidationTextRes = R.string.transport_means_acceptation_text,
                fragmentClass = TransportMeansSelectionFragment::class.java
            )
            // Adds the current acceptance flag to the arguments built by newInstance. If arguments
            // is null, the flag is not stored.
            fragment.arguments?.putBoolean("TRANSPORT_MEANS_ACCEPTED", it.transportAccepte ?: false)
            getMainActivity()?.goToSubFragment(fragment)
        }
    }

    override fun onProfessionalInfoListValidated() {
        // The picker has saved a new selection, so the list is loaded again.
        fetchData()
    }
}
