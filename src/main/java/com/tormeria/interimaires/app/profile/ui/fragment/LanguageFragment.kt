/*
 * Lists the candidate's language entries and lets the user add or delete them through
 * ProfileViewModel. fetchData loads the profile and keeps only its languages for the adapter. A
 * delete sends back the whole knowledge list minus one language, then reloads. An add opens a
 * selection screen with this fragment as its callback, and onItemAdded reloads afterwards.
 */
package com.tormeria.interimaires.app.profile.ui.fragment

import androidx.fragment.app.viewModels
import com.tormeria.interimaires.app.getMainActivity
import com.tormeria.interimaires.app.nonNull
import com.tormeria.interimaires.app.nonNullError
import com.tormeria.interimaires.app.observeError
import com.tormeria.interimaires.app.profile.interfaces.IOnProfessionalInfoUpdate
import com.tormeria.interimaires.app.profile.model.KnowledgeDetail
import com.tormeria.interimaires.app.profile.model.KnowledgeDetailToSend
import com.tormeria.interimaires.app.profile.viewModel.ProfileViewModel

class LanguageFragment: AbstractProfessionalInfoContentFragment(), IOnProfessionalInfoUpdate {

    private val profileViewModel: ProfileViewModel by viewModels()

    override fun observeErrorLiveData() {
        // Every non-null error from the view model is shown in the main activity's error dialog.
        profileViewModel.errorLiveData.nonNullError().observeError(this,  {
            getMainActivity()?.showErrorDialog(it)
        })
    }

    override fun fetchData(cacheFirst: Boolean) {
        profileViewModel.getProfileInformation(cacheFirst).nonNull().observe(this) {
            // If no language list can be built from the profile, the adapter keeps its current
            // items.
            KnowledgeDetail.getLanguagesFromKnowledgeDetailList(it.knowledgeCandidat)?.let {
                adapter.professionalInfoList = it
                updateAddButtonVisibility()
            }
        }
    }

    override fun deleteItem(position: Int) {
        // Uses the cached profile. The position indexes the language list shown, and
        // get throws if it is out of range.
        profileViewModel.getProfileInformation(true).nonNull().observe(this) {
            // Works on a copy of the full knowledge list, so non-language entries are kept. For
            // example, with [French, Python, English] and languages [French, English], position 1
            // removes English and sends [French, Python].
            it.knowledgeCandidat?.toMutableList()?.let { list ->
                val language = KnowledgeDetail.getLanguagesFromKnowledgeDetailList(list)?.get(position) ?: return@let
                list.remove(language)
                getMainActivity()?.showProgressDialog()
                profileViewModel.setKnowledgeList(KnowledgeDetailToSend.getListFromKnowledgeDetailList(list)).nonNull().observe(this) {
                    // Once the save returns a value, the progress dialog closes and the list is
                    // fetched again.
                    getMainActivity()?.hideProgressDialog()
                    fetchData()
                }
            }
        }

    }

    override fun onAddButtonClick() {
        // Passes this fragment as the IOnProfessionalInfoUpdate callback to the selection screen.
        getMainActivity()?.goToSubFragment(LanguageSelectionFragment.newInstance(this))
    }

    override fun onItemAdded() {
        // Reloads the list so the added language appears.
        fetchData()
    }
}
