/*
 * Shows the profile's study level and opens the study level picker preselected with the current
 * value, passing itself as the update listener.
 */
package com.tormeria.interimaires.app.profile.ui.fragment

import com.tormeria.interimaires.app.getMainActivity
import com.tormeria.interimaires.app.nonNull

class StudyLevelFragment : UniqueProfileInfoContentFragment() {
    override fun fetchData(cacheFirst: Boolean) {
        profileViewModel.getProfileInformation(cacheFirst).nonNull().observe(this) {
            updateData(it.niveauEtude)
        }
    }

    override fun onAddButtonClick() {
        profileViewModel.getProfileInformation(true).nonNull().observe(this) {
            // A null study level gives the picker no preselected option.
            getMainActivity()?.goToSubFragment(StudyLevelSelectionFragment.newInstance(it.niveauEtude?.getInfo(), this))
        }
    }
}
