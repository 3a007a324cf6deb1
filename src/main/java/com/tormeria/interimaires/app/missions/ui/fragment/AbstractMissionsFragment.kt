/*
 * Base fragment for mission screens, wiring injection, a shared view model and a mission-sheet
 * adapter. onAttach injects viewModelFactory from the application graph. onViewCreated then takes
 * the activity-scoped MissionsViewModel and builds an adapter that reports sheet clicks back to
 * this fragment. Subclasses must not read missionsViewModel or missionsAdapter before
 * onViewCreated has run, or the lateinit access throws.
 */
package com.tormeria.interimaires.app.missions.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.tormeria.interimaires.app.getMainActivity
import com.tormeria.interimaires.app.di.ApplicationComponent
import com.tormeria.interimaires.app.di.GraphManager
import com.tormeria.interimaires.app.missions.adapter.MissionsAndAssignmentsSheetsAdapter
import com.tormeria.interimaires.app.missions.model.Mission
import com.tormeria.interimaires.app.missions.viewmodel.MissionsViewModel

import javax.inject.Inject

abstract class AbstractMissionsFragment : Fragment(),
    MissionsAndAssignmentsSheetsAdapter.IOnMission {

    lateinit var missionsViewModel: MissionsViewModel
    lateinit var missionsAdapter: MissionsAndAssignmentsSheetsAdapter

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onAttach(context: Context) {
        super.onAttach(context)
        injectFragment(GraphManager.applicationGraph)
    }

    open fun injectFragment(component: ApplicationComponent?) {
        // If the component is null, nothing is injected and any later read of viewModelFactory
        // throws UninitializedPropertyAccessException.
        component?.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoping to requireActivity() gives every fragment of the same activity one shared
        // MissionsViewModel instance.
        missionsViewModel = ViewModelProvider(requireActivity()).get(MissionsViewModel::class.java)

        missionsAdapter = MissionsAndAssignmentsSheetsAdapter(view.context, false).apply {
            setOnMissionListener(this@AbstractMissionsFragment)
        }
    }

    fun showLoader() {
        // When no main activity is found, the safe call makes this and hideLoader do nothing.
        getMainActivity()?.showProgressDialog()
    }

    fun hideLoader() {
        getMainActivity()?.hideProgressDialog()
    }

    override fun onMissionSheetClick(mission: Mission) {
        getMainActivity()?.goToSubFragment(MissionSheetDetailFragment.newInstance(mission))
    }

}
