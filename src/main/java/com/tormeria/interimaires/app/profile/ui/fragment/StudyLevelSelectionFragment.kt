/*
 * A single-choice picker for the study level. newInstance stores the preselected option's integer
 * id in the arguments, and setProfileInfoSelected reads it back to mark the matching StudyLevel.
 * The chosen value is saved through profileViewModel.setStudyLevel, and any view-model error is
 * shown in a dialog.
 */
package com.tormeria.interimaires.app.profile.ui.fragment

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.getMainActivity
import com.tormeria.interimaires.app.nonNullError
import com.tormeria.interimaires.app.observeError
import com.tormeria.interimaires.app.profile.interfaces.ProfileInfoEnum
import com.tormeria.interimaires.app.profile.interfaces.getItemFromId
import com.tormeria.interimaires.app.profile.model.StudyLevel
import com.tormeria.interimaires.app.utils.tracking.Tracker
import kotlin.reflect.KFunction

class StudyLevelSelectionFragment: UniqueProfileInfoSelectionFragment() {

    companion object {
        const val STUDY_LEVEL_KEY = "STUDY_LEVEL_KEY"

        fun newInstance(profileInfoEnum: ProfileInfoEnum?, listener: IOnProfileInfoUpdated): UniqueProfileInfoSelectionFragment {
            val args = Bundle()
            (profileInfoEnum?.id as? Int)?.let { args.putInt(STUDY_LEVEL_KEY, it) }
            val newFragment = StudyLevelSelectionFragment()
            newFragment.listener = listener
            newFragment.arguments = args
            return newFragment
        }
    }

    override val titleRes: Int = R.string.studies_level_reached

    override val values: List<ProfileInfoEnum> = StudyLevel.getValues()

    override val trackingMethod: KFunction<Unit> = Tracker::trackStudyLevelSelection

    override var sectionTitleRes: Int = R.string.studies_level_reached

    override fun setProfileInfoSelected() {
        arguments?.apply {
            // The -1 default, like any negative value, counts as no selection, so an id below zero
            // can never be preselected.
            getInt(STUDY_LEVEL_KEY, -1).takeIf { it >= 0 }?.let {
                profileInfoSelected = values.getItemFromId(it)
            }
        }
    }

    override fun callViewModelUpdateWebservice(profileInfoEnum: ProfileInfoEnum): LiveData<*> {
        // A value that is not a StudyLevel skips the view-model call and returns a new
        // MutableLiveData holding no value.
        return (profileInfoEnum as? StudyLevel)?.run { profileViewModel.setStudyLevel(this) } ?: MutableLiveData<Any>()
    }

    override fun observeViewModel() {
        // Calling super first keeps the base class observers before the error dialog observer is
        // added.
        super.observeViewModel()
        profileViewModel.errorLiveData.nonNullError().observeError(this) {
            getMainActivity()?.showErrorDialog(it)
        }
    }
}
