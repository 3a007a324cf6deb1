/*
 * Fills the professional-info container with two sections, jobs sought and contract types, by
 * assigning its delegate while the fragment is constructed.
 */
package com.tormeria.interimaires.app.profile.ui.fragment

import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.jobs.ui.fragment.JobManagerFragment
import com.tormeria.interimaires.app.profile.model.TypeContrat

class ResearchCriteriaFragment : ProfessionalInfoContainerFragment() {

    /**
     * The positional 6 sits where the contract section passes TypeContrat.values().size. Only this
     * section sets hideAddButtonIfMaxSize, while the contract section gets a separate edit label
     * instead.
     */
    private val jobManagerFragment = AbstractProfessionalInfoContentFragment.newInstance(
        JobManagerFragment::class.java,
        R.drawable.ic_bottom_navigation_activities,
        R.string.jobs_seeked_parenthesis,
        6,
        addButtonTextRes = R.string.add_a_job,
        hideAddButtonIfMaxSize = true,
        isInfoDeletable = true
    )

    /**
     * The count follows the number of TypeContrat values, so adding or removing a contract type
     * changes it with no edit here.
     */
    private val contractTypesFragment = AbstractProfessionalInfoContentFragment.newInstance(
        ContractTypesFragment::class.java,
        R.drawable.ic_assignment,
        R.string.contract_types_parenthesis,
        TypeContrat.values().size,
        addButtonTextRes = R.string.add_a_contract_type,
        addButtonTextForEditionRes = R.string.edit_contract_types,
        isInfoDeletable = true
    )

    /**
     * Runs at construction, so the delegate already exists when the inherited initView reads it.
     * The two fragments fill the first two slots, and the third placeholder is removed.
     */
    init {
        professionalInfoListDelegate = ProfessionalInfoDelegate(
            R.string.research_criterias,
            listOf(
                jobManagerFragment,
                contractTypesFragment
            )
        )
    }

}
