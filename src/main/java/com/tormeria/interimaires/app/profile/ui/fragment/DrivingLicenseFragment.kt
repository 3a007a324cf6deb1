/*
 * Shows the profile's driving licences as a list and lets the user delete one or open a
 * multiple-choice selector to change them. Profile data comes from ProfileViewModel as LiveData
 * and is sorted with DrivingLicenses.sortByIndex before display. A deletion rebuilds that sorted
 * list without the tapped position, saves it with setDrivingLicenseList, then fetches again. The
 * add button sets the editing flag in DrivingLicenseViewModel and opens the selector with this
 * fragment as its listener. The selector's validation callback triggers a fetch, and while editing
 * is flagged, displayData marks a licence as set.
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
import com.tormeria.interimaires.app.profile.model.DrivingLicenses
import com.tormeria.interimaires.app.profile.model.DrivingLicensesDetail
import com.tormeria.interimaires.app.profile.viewModel.DrivingLicenseViewModel
import com.tormeria.interimaires.app.profile.viewModel.ProfileViewModel

class DrivingLicenseFragment : AbstractProfessionalInfoContentFragment(), MultipleChoiceProfessionalInfoSelectionFragment.IOnProfessionalInfoListValidated {
    /**
     * Activity-scoped, so other fragments of the same activity get these same view model instances
     * and their flags.
     */
    private val profileViewModel by activityViewModels<ProfileViewModel>()
    private val drivingLicenseViewModel by activityViewModels<DrivingLicenseViewModel>()

    override fun observeErrorLiveData() {
        profileViewModel.errorLiveData.nonNullError().observeError(this) { showErrorDialog(it) }
    }

    override fun fetchData(cacheFirst: Boolean) {
        // Nothing is fetched while no main activity or view is available. The observer is tied to
        // this fragment's view lifecycle.
        val owner = viewLifecycleOwnerLiveData.value ?: return
        getMainActivity()?.let {
            profileViewModel.getProfileInformation(cacheFirst).nonNull().observe(owner) { profileInformation ->
                profileInformation.drivingLicenses?.let { drivingLicenses ->
                    displayData(drivingLicenses)
                }
            }
        }
    }

    private fun displayData(drivingLicenses: List<DrivingLicensesDetail>) {
        // The list view is hidden when there are no licences.
        binding.rvProfessionalInfo.setVisibility(drivingLicenses.isNotEmpty())

        // deleteItem counts positions in this same sorted order, so the two sorts must stay
        // identical.
        adapter.professionalInfoList = DrivingLicenses.sortByIndex(drivingLicenses)

        // A null flag counts as not editing, so isDrivingLicenseSet is raised only after
        // onAddButtonClick has started an edit.
        if (isAdded && drivingLicenseViewModel.isDrivingLicenseBeingEdited.value == true) {
            drivingLicenseViewModel.isDrivingLicenseSet.value = true
        }
        updateAddButtonVisibility()
    }

    override fun deleteItem(position: Int) {
        getMainActivity()?.showProgressDialog()
        // The list is re-sorted here so that position matches the displayed order. For example,
        // with three licences and position 1, the first and third are kept. An out-of-range
        // position keeps them all.
        profileViewModel.getProfileInformation(true).nonNull().observe(this) { profileInformation ->
            val drivingLicensesUpdateList: MutableList<DrivingLicensesDetail> = mutableListOf()

            // If the profile has no licence list, an empty list is saved.
            profileInformation.drivingLicenses?.let { drivingLicenses ->
                DrivingLicenses.sortByIndex(drivingLicenses).toMutableList().forEachIndexed { index, drivingLicenseDetail ->
                    if (index != position) {
                        drivingLicensesUpdateList.add(drivingLicenseDetail)
                    }
                }
            }
            profileViewModel.setDrivingLicenseList(drivingLicensesUpdateList).nonNull().observe(this) {
                getMainActivity()?.hideProgressDialog()
                // The list is redisplayed once the save response arrives.
                fetchData()
            }
        }
    }

    override fun onAddButtonClick() {
        // The flag is set before navigating, so the next displayData call marks the licence as
        // set.
        profileViewModel.getProfileInformation(true).nonNull().observe(this) { profileInformation ->
            drivingLicenseViewModel.isDrivingLicenseBeingEdited.value = true

            getMainActivity()?.let { mainActivity ->
                val drivingLicensesSelected: List<Any>? = profileInformation.drivingLicenses?.mapNotNull { it.id }
                mainActivity.goToSubFragment(
                    MultipleChoiceProfessionalInfoSelectionFragment.newInstance(
                        this,
                        R.string.driving_license_title,
                        DrivingLicenses.values,
                        drivingLicensesSelected ?: listOf(),
                        false,
                        null,
                        DrivingLicenseSelectorFragment::class.java
                    )
                )
            }
        }
    }

    /**
     * Called after the selector saves, so the new list is shown.
     */
    override fun onProfessionalInfoListValidated() {
        fetchData()
    }
}
