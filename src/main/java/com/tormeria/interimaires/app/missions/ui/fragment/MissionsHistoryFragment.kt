package com.tormeria.interimaires.app.missions.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.tormeria.interimaires.App
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.missions.model.Mission
import com.tormeria.interimaires.app.setVisibility
import com.tormeria.interimaires.databinding.FragmentMissionsHistoryBinding

class MissionsHistoryFragment : AbstractMissionsFragment() {

    /**
     * Assigned in onCreateView; any use before that throws.
     */
    private lateinit var binding: FragmentMissionsHistoryBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = FragmentMissionsHistoryBinding.inflate(LayoutInflater.from(context)).also {
        binding = it
    }.root

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to the screen records another history view.
        App.getNspTracker().trackMissionsHistory()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Shown before anything else so it covers the wait for the first emission, where it is
        // hidden.
        showLoader()
        super.onViewCreated(view, savedInstanceState)

        val context = view.context
        initView(context)
        initObservers()
    }

    private fun initView(context: Context) {
        binding.noMissionHistory.textViewNoMissionTitle.setText(R.string.missions_history_title)
        binding.noMissionHistory.textViewNoMissionMessage.setText(R.string.missions_history_no_offers_message)
        binding.recyclerViewMissionsHistory.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = missionsAdapter
        }
    }

    private fun showNoDataMessage(show: Boolean) {
        // Exactly one of the empty-state view and the list container is visible at a time.
        binding.noMissionHistory.root.setVisibility(show)
        binding.scrollViewContainer.setVisibility(show.not())
    }

    private fun initializeMission(missions: List<Mission>?) {
        // A null list counts as no data; the observer still hides the loader afterwards.
        if (missions == null) {
            showNoDataMessage(true)
            return
        }

        // Keep only finished missions, most recent first
        val list = missions.filter { it.endDate.isBeforeNow }.sortedByDescending { it.endDate.millis }
        showNoDataMessage(list.isEmpty())
        if (list.isNotEmpty()) {
            // On an empty result the adapter keeps its previous list and is only hidden.
            missionsAdapter.missionsList = list
        }
    }

    private fun initObservers() {
        // Bound to the view lifecycle so that a recreated view does not leave earlier observers
        // active.
        missionsViewModel.getMissions().observe(viewLifecycleOwner) {
            initializeMission(it)
            hideLoader()
        }
    }
}
