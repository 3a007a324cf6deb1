/*
 * Shows at most one professional info item and reports view model errors in a dialog. Adding,
 * fetching and deleting do nothing here, so a subclass must override fetchData and call updateData
 * for anything to appear.
 */
package com.tormeria.interimaires.app.profile.ui.fragment

import androidx.fragment.app.viewModels
import com.tormeria.interimaires.app.getMainActivity
import com.tormeria.interimaires.app.nonNullError
import com.tormeria.interimaires.app.observeError
import com.tormeria.interimaires.app.profile.interfaces.ProfessionalInfo
import com.tormeria.interimaires.app.profile.viewModel.ProfileViewModel

open class UniqueProfileInfoContentFragment : AbstractProfessionalInfoContentFragment(), UniqueProfileInfoSelectionFragment.IOnProfileInfoUpdated {

    protected val profileViewModel: ProfileViewModel by viewModels()

    override fun observeErrorLiveData() {
        profileViewModel.errorLiveData.nonNullError().observeError(this) { messageResId ->
            this@UniqueProfileInfoContentFragment.getMainActivity()?.showErrorDialog(messageResId)
        }
    }

    override fun onAddButtonClick() { /* Do nothing */ }

    override fun fetchData(cacheFirst: Boolean) { /* Do nothing */ }

    protected fun updateData(professionalInfoDetail: ProfessionalInfo?) {
        // Null yields an empty list and hides the row; otherwise the adapter gets a one-element
        // list.
        val professionalInfoList = professionalInfoDetail?.let { listOf(it) } ?: emptyList()
        adapter.professionalInfoList = professionalInfoList
        updateAddButtonVisibility()
    }

    override fun onProfileInfoUpdated() {
        // The override in this class is a no-op, so the refresh only has an effect in a subclass
        // that overrides fetchData.
        fetchData()
    }

    override fun deleteItem(position: Int) {
        /* Do nothing */
    }

}
