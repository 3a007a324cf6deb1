/*
 * Builds the training and abilities section from two content blocks: a study level block capped at
 * one item and a language block whose entries can be deleted. It passes them, in that order and
 * with the section title, to a ProfessionalInfoDelegate.
 */
package com.tormeria.interimaires.app.profile.ui.fragment

import com.tormeria.interimaires.R

class TrainingAndAbilitiesFragment: ProfessionalInfoContainerFragment() {

    /**
     * Only one study level may be held, so the add button shows no icon.
     */
    private val studiesManagerFragment = AbstractProfessionalInfoContentFragment.newInstance(
        StudyLevelFragment::class.java,
        R.drawable.ic_school,
        R.string.studies_level_reached,
        MAX_STUDY_LEVEL_ITEMS,
        R.string.add_study_level,
        R.string.edit_studies_level,
        isButtonDrawableVisible = false)

    private val languageManagerFragment = AbstractProfessionalInfoContentFragment.newInstance(
        LanguageFragment::class.java,
        R.drawable.ic_world,
        R.string.languages,
        addButtonTextRes = R.string.add_language,
        isInfoDeletable = true)

    /**
     * Runs after both property initializers above, so the two blocks already exist when the list
     * is built.
     */
    init {
        professionalInfoListDelegate = ProfessionalInfoDelegate(R.string.training_and_abilities, listOf(studiesManagerFragment, languageManagerFragment))
    }

    companion object {
        /**
         * A study level block is limited to one entry.
         */
        private const val MAX_STUDY_LEVEL_ITEMS = 1
    }
}
