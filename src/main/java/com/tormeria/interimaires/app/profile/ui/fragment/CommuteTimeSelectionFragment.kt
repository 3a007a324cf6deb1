/*
 * Single-choice screen for the usual commute time, offering every CommutingTime value. newInstance
 * stores the current choice's id in the arguments, setProfileInfoSelected reads it back to
 * preselect an item, and callViewModelUpdateWebservice sends the chosen value to the shared
 * profile view model.
 */
package com.tormeria.interimaires.app.profile.ui.fragment

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.getIntFromArgs
import com.tormeria.interimaires.app.profile.interfaces.ProfileInfoEnum
import com.tormeria.interimaires.app.profile.interfaces.getItemFromId
import com.tormeria.interimaires.app.profile.model.CommutingTime
import com.tormeria.interimaires.app.utils.tracking.Tracker
import kotlin.reflect.KFunction

/**
 * Unique choice selection of the usual commute time
 */
class CommuteTimeSelectionFragment : UniqueProfileInfoSelectionFragment() {

    @StringRes
    override var sectionTitleRes = R.string.commute_time_title

    override val titleRes = R.string.commute_time

    override val values = CommutingTime.values().toList()

    override val trackingMethod: KFunction<Unit> = Tracker::trackCommutingTimeSelection

    override fun setProfileInfoSelected() {
        // The key is only present when newInstance got an Int id, so a missing id leaves the
        // current selection unchanged.
        val commutingTimeId = getIntFromArgs(COMMUTE_TIME_KEY)
        if (commutingTimeId != null) {
            val commutingTimeSelected = CommutingTime.getValues().getItemFromId(commutingTimeId)
            this.profileInfoSelected = commutingTimeSelected
        }
    }

    override fun callViewModelUpdateWebservice(profileInfoEnum: ProfileInfoEnum): LiveData<*> {
        return if (profileInfoEnum is CommutingTime) {
            profileViewModel.setCommutingTime(profileInfoEnum)
        } else {
            // A value that is not a CommutingTime gets a fresh LiveData with no value set, so
            // nothing is sent for it.
            MutableLiveData<Any>()
        }
    }

    companion object {
        const val COMMUTE_TIME_KEY = "COMMUTE_TIME_KEY"


        fun newInstance(
            selectedProfessionalInfo: ProfileInfoEnum?,
            listener: UniqueProfileInfoSelectionFragment.IOnProfileInfoUpdated
        ): UniqueProfileInfoSelectionFragment {
            // Only an Int id is stored; a null info or any other id type leaves the bundle empty
            // and nothing is preselected.
            val args = Bundle()
            (selectedProfessionalInfo?.id as? Int)?.let { args.putInt(COMMUTE_TIME_KEY, it) }

            val fragment = CommuteTimeSelectionFragment()
            fragment.listener = listener
            fragment.arguments = args
            return fragment
        }
    }
}
