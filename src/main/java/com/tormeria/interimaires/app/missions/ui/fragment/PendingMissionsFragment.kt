/*
 * Lists pending assignment sheets and still-active missions in two RecyclerViews, with a loader
 * shown while the counts settle. Once the view exists, it creates a fragment-scoped
 * MissionsValidationsViewModel and wires both adapters. It then observes home data for assignments
 * and the inherited missions view model for missions. Each branch writes its item count into the
 * validations view model, and the pendingMissionItemsToShow observer hides the loader and chooses
 * between the lists and the no-mission block. Tapping an assignment sheet opens its detail screen.
 */
package com.tormeria.interimaires.app.missions.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.tormeria.interimaires.App
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.getMainActivity
import com.tormeria.interimaires.app.nonNullError
import com.tormeria.interimaires.app.observeError
import com.tormeria.interimaires.app.setVisibility
import com.tormeria.interimaires.app.showErrorDialog
import com.tormeria.interimaires.app.container.viewmodel.AssociateViewModel
import com.tormeria.interimaires.app.container.viewmodel.MainViewModel
import com.tormeria.interimaires.app.missions.adapter.MissionsAndAssignmentsSheetsAdapter
import com.tormeria.interimaires.app.missions.model.Mission
import com.tormeria.interimaires.app.missions.viewmodel.MissionsValidationsViewModel
import com.tormeria.interimaires.app.model.Assignment
import com.tormeria.interimaires.databinding.FragmentPendingMissionsBinding

class PendingMissionsFragment : AbstractMissionsFragment(), MissionsAndAssignmentsSheetsAdapter.IOnOfferSheet {
    private val mainViewModel: MainViewModel by activityViewModels { viewModelFactory }
    lateinit var validationsViewModel: MissionsValidationsViewModel
    private val associateViewModel = AssociateViewModel()

    private lateinit var binding: FragmentPendingMissionsBinding
    private lateinit var assignmentsAdapter: MissionsAndAssignmentsSheetsAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = FragmentPendingMissionsBinding.inflate(LayoutInflater.from(context))

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        App.getNspTracker().trackMissions()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The loader appears before any data loads, and only a non-negative
        // pendingMissionItemsToShow value hides it.
        showLoader()
        super.onViewCreated(view, savedInstanceState)
        // This must be assigned before observeViewModel, because every data branch writes its
        // counts into it.
        validationsViewModel = ViewModelProvider(this).get(MissionsValidationsViewModel::class.java)

        initView(view.context)

        observeViewModel()

    }

    private fun initView(context: Context) {
        binding.apply {
            noMission.textViewNoMissionTitle.setText(R.string.missions_title)
            noMission.textViewNoMissionMessage.setText(R.string.missions_no_offers_message)

            assignmentsAdapter = MissionsAndAssignmentsSheetsAdapter(context)
            // Assignment-sheet taps come back to this fragment through onAssignmentSheetClick.
            assignmentsAdapter.setOnOfferSheetListener(this@PendingMissionsFragment)
            recyclerViewAssignmentsSheets.layoutManager = LinearLayoutManager(context)
            recyclerViewAssignmentsSheets.adapter = assignmentsAdapter

            rvMissionsSheets.layoutManager = LinearLayoutManager(context)
            // missionsAdapter is inherited from the parent class and is filled in
            // initializeMission.
            rvMissionsSheets.adapter = missionsAdapter
        }
    }

    /**
     * Only the mission branch calls this, so the header message reflects active missions alone,
     * not assignment sheets.
     */
    private fun updateMissionMessage(areThereItems: Boolean) {
        if (areThereItems) {
            binding.textViewMissionsMessage.setText(R.string.missions_with_offers_message)
        } else {
            binding.textViewMissionsMessage.setText(R.string.missions_no_offers_message)
        }
    }

    private fun showNoDataMessage(areThereItems: Boolean) {

        binding.apply {
            // The lists and the no-mission block are always shown as opposites.
            scrollViewContainer.setVisibility(areThereItems)
            noMission.root.setVisibility(!areThereItems)
        }
    }

    private fun initializeAssignments(assignmentItems: List<Assignment>?) {
        // A null list publishes a count of zero and leaves the adapter's current list untouched.
        if (assignmentItems == null) {
            validationsViewModel.assignmentCountItems.value = 0
            return
        }

        assignmentsAdapter.assignmentsList = assignmentItems
        validationsViewModel.assignmentCountItems.value = assignmentItems.size
    }

    private fun initializeMission(missionItems: List<Mission>?) {
        if (missionItems == null) {
            validationsViewModel.missionCountItems.value = 0
            updateMissionMessage(false)
            return
        }

        // This keeps missions whose end date is still ahead, with the latest start first. A
        // mission that has already ended is dropped, and of two active ones, the one that started
        // later is listed first.
        val activeMissions = missionItems.filter { it.endDate.isAfterNow }.sortedByDescending { it.startDate }


        updateMissionMessage(activeMissions.isNotEmpty())

        missionsAdapter.missionsList = activeMissions

        // The published count covers active missions only, not every mission received.
        validationsViewModel.missionCountItems.value = activeMissions.size
    }

    private fun observeViewModel() {

        // Errors from the inherited missions view model appear as a dialog. This observer is tied
        // to the fragment rather than to its view lifecycle.
        missionsViewModel.errorLiveData.nonNullError().observeError(this) {
            showErrorDialog(it)
        }

        associateViewModel.getHomeData().observe(viewLifecycleOwner) { item ->

            if (item == null) {
                validationsViewModel.assignmentCountItems.value = 0
                return@observe
            }

            val assignments = item.getAssignmentInformationCards()

            initializeAssignments(assignments)

        }

        missionsViewModel.getMissions().observe(viewLifecycleOwner) { item ->
            initializeMission(item)
        }

        validationsViewModel.pendingMissionItemsToShow.observe(viewLifecycleOwner) { itemsToShow ->
            if (itemsToShow >= 0) {
                hideLoader()
                showNoDataMessage(itemsToShow > 0)
            }
        }
    }

    override fun onAssignmentSheetClick(assignment: Assignment) {
        // If no main activity is returned, the tap does nothing.
        getMainActivity()?.goToSubFragment(AssignmentSheetDetailFragment.newInstance(assignment))
    }
}
