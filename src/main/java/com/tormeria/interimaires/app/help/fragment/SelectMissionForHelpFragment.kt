/*
 * Lets the user pick which of their missions a question is about, then opens the question screen
 * for that mission's branch. initView sets up the list and its adapter, shows a progress dialog
 * and observes the missions from MissionsViewModel. Each delivered list either shows the
 * empty-state text or fills the adapter. The adapter reports taps through onMissionSelected, which
 * stores the chosen mission for the confirm button. View-model errors are shown as dialogs from
 * observeViewModel.
 */
package com.tormeria.interimaires.app.help.fragment

import android.text.SpannableString
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.capitalizeFirstChar
import com.tormeria.interimaires.app.container.AbstractManpowerFragment
import com.tormeria.interimaires.app.getColor
import com.tormeria.interimaires.app.mainActivity
import com.tormeria.interimaires.app.help.adapter.MissionSelectionAdapter
import com.tormeria.interimaires.app.makeGone
import com.tormeria.interimaires.app.makeVisible
import com.tormeria.interimaires.app.missions.model.Mission
import com.tormeria.interimaires.app.missions.viewmodel.MissionsViewModel
import com.tormeria.interimaires.app.nonNull
import com.tormeria.interimaires.app.nonNullError
import com.tormeria.interimaires.app.observeError
import com.tormeria.interimaires.app.setBoldWithColor
import com.tormeria.interimaires.app.showErrorDialog
import com.tormeria.interimaires.app.utils.tracking.Tracker
import com.tormeria.interimaires.databinding.FragmentSelectMissionForHelpBinding
import kotlin.reflect.KFunction

class SelectMissionForHelpFragment :
    AbstractManpowerFragment<FragmentSelectMissionForHelpBinding>(),
    MissionSelectionAdapter.IOnMission {

    override var layoutRes: Int = R.layout.fragment_select_mission_for_help
    override val titleRes: Int = R.string.help_title
    override var isSubFragment: Boolean = true

    private lateinit var missionSelectionAdapter: MissionSelectionAdapter
    private val missionsViewModel = MissionsViewModel()
    private var missionSelected: Mission? = null
    override val trackingMethod: KFunction<Unit> = Tracker::trackMissionsQuestionChoice

    override fun initView() {
        binding?.rvMissionsForHelp?.let { rvMissionsForHelp ->
            rvMissionsForHelp.layoutManager = LinearLayoutManager(rvMissionsForHelp.context)

            // The adapter is created only while the lateinit field is unset, so later calls to
            // initView keep the existing adapter.
            if (::missionSelectionAdapter.isInitialized.not()) {
                missionSelectionAdapter =
                    MissionSelectionAdapter(rvMissionsForHelp.context, this)
                rvMissionsForHelp.adapter = missionSelectionAdapter
            }
        }

        // The dialog is hidden only inside the observer, so it stays up until a missions list is
        // delivered.
        mainActivity?.showProgressDialog()
        missionsViewModel.getMissions().nonNull().observe(this) { missions ->
            mainActivity?.hideProgressDialog()
            // An empty list hides both the list and the confirm button, so no selection can be
            // made or confirmed.
            if (missions.isEmpty()) {
                binding?.tvNoMissionForHelp?.makeVisible()
                binding?.rvMissionsForHelp?.makeGone()
                binding?.btConfirmMissionForHelp?.makeGone()
            } else {
                binding?.tvNoMissionForHelp?.makeGone()
                binding?.rvMissionsForHelp?.makeVisible()
                binding?.btConfirmMissionForHelp?.makeVisible()
                // Newest start first: start dates of 1000 ms and 5000 ms give the 5000 ms mission
                // at the top.
                missionSelectionAdapter.itemsList = missions.sortedByDescending { it.startDate.millis }
            }
        }

        binding?.btConfirmMissionForHelp?.setOnClickListener {
            // Until a mission is tapped this is null and the button does nothing.
            missionSelected?.let { mission ->
                mainActivity?.goToSubFragment(
                    QuestionFragment.newInstance(
                        R.string.having_questions_about_mission,
                        -1,
                        constructSpannableString(mission),
                        mission.branchPhone
                    )
                )
            }
        }
    }

    /**
     * Formats the call-agency text with the branch name's first character capitalized. It then
     * bolds and colors everything after the agency word.
     */
    private fun constructSpannableString(mission: Mission) =
        SpannableString(
            getString(
                R.string.call_agency,
                mission.branchName.capitalizeFirstChar()
            )
        ).apply {
            val subPart = getString(R.string.agency)
            // The span runs from just after the first occurrence of the agency word to the end.
            // For example, a 6-character word at index 10 styles from index 16 to the end. If the
            // word is not found, indexOf gives -1, so the span starts at the word's length minus
            // one.
            setBoldWithColor(
                indexOf(subPart) + subPart.length,
                length,
                getColor(R.color.black_wannabe)
            )
        }

    override fun observeViewModel() {
        missionsViewModel.errorLiveData.nonNullError().observeError(this) { errorType ->
            showErrorDialog(errorType)
        }
    }

    override fun onMissionSelected(mission: Mission) {
        // Only the latest tap is kept; selecting another mission replaces it.
        missionSelected = mission
    }

    override fun initViewBinding(view: View) {
        binding = FragmentSelectMissionForHelpBinding.bind(view)
    }
}
