/*
 * Shows the commute time taken from the profile information, and on add opens a selection screen
 * seeded with the current value. Both paths observe the view model's profile data with nulls
 * filtered out.
 */
package com.tormeria.interimaires.app.profile.ui.fragment

import com.tormeria.interimaires.app.getMainActivity
import com.tormeria.interimaires.app.nonNull

class CommuteTimeFragment : UniqueProfileInfoContentFragment() {

    /**
     * cacheFirst is passed through to the view model.
     */
    override fun fetchData(cacheFirst: Boolean) {
        profileViewModel.getProfileInformation(cacheFirst)
            .nonNull()
            .observe(
                this
            ) { profileInfo ->
                updateData(profileInfo.tempsTrajet)
            }
    }

    override fun onAddButtonClick() {
        // Asks for cached data first, since only the current value is needed to seed the selection
        // screen.
        profileViewModel.getProfileInformation(true)
            .nonNull()
            .observe(
                this
            ) { profileInfo ->
                getMainActivity()?.goToSubFragment(
                    CommuteTimeSelectionFragment.newInstance(
                        profileInfo.tempsTrajet?.getInfo(),
                        this@CommuteTimeFragment
                    )
                )
            }
    }
}
