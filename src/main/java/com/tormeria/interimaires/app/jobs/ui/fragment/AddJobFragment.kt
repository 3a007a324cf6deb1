/*
 * Lets the user add a sought job with an experience level, or replace the job being edited, and
 * save it to the account. The job comes from JobDialogFragment, which calls back into this
 * fragment to search and to report the choice. The eight experience buttons then set the level,
 * and save is enabled only once both are set. Saving fetches account information first. In edition
 * mode it deletes the original job and adds the new one; otherwise it rejects a code already on
 * the account before adding it.
 */
package com.tormeria.interimaires.app.jobs.ui.fragment

import android.app.AlertDialog
import android.view.View
import android.widget.Button
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.tormeria.interimaires.App
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.getColor
import com.tormeria.interimaires.app.mainActivity
import com.tormeria.interimaires.app.nonNull
import com.tormeria.interimaires.app.nonNullError
import com.tormeria.interimaires.app.observeError
import com.tormeria.interimaires.app.showErrorDialog
import com.tormeria.interimaires.app.showWithTextColor
import com.tormeria.interimaires.app.container.AbstractManpowerFragment
import com.tormeria.interimaires.app.container.viewmodel.AssociateViewModel
import com.tormeria.interimaires.app.container.viewmodel.MainViewModel
import com.tormeria.interimaires.app.jobs.viewmodel.JobsViewModel
import com.tormeria.interimaires.app.profile.model.JobInformation
import com.tormeria.interimaires.app.register.model.Experience
import com.tormeria.interimaires.app.register.model.Job
import com.tormeria.interimaires.app.utils.userstatus.UserStatusUtils
import com.tormeria.interimaires.databinding.FragmentAddJobBinding

class AddJobFragment : AbstractManpowerFragment<FragmentAddJobBinding>(), IOnJobDialog {

    /**
     * Scoped to the activity in initViewModel, so it outlives this fragment; its currentJob
     * decides whether the form opens in edition mode.
     */
    private lateinit var jobsViewModel: JobsViewModel
    private val mainViewModel by activityViewModels<MainViewModel> { viewModelFactory }
    private val associateViewModel = AssociateViewModel()
    override var layoutRes: Int = R.layout.fragment_add_job
    override val titleRes: Int = R.string.jobs_seeked_parenthesis
    override var isSubFragment: Boolean = true
    override var headerColor: Int = R.color.profile_item_dark
    private var selectedJob: Job? = null
    private var experience: Experience? = null
    private var buttonsExperienceList = listOf<Button?>()
    /**
     * Set only when currentJob exists at start; it makes save replace originalSelectedJob instead
     * of checking for duplicates.
     */
    private var editionMode: Boolean = false
    /**
     * Kept apart from selectedJob, so picking another job in the dialog still deletes the original
     * code on save.
     */
    private var originalSelectedJob: Job? = null

    override fun initViewModel() {
        jobsViewModel = ViewModelProvider(requireActivity()).get(JobsViewModel::class.java)
    }

    /**
     * Fills the form from the job currently being edited, if any, and switches to edition mode.
     */
    private fun initializeFromViewModel() {
        with(jobsViewModel) {
            currentJob?.let {
                editionMode = true
                binding?.teJob?.text = it.libellePoste
                selectExperienceButton(it)
            }
        }
    }

    /**
     * Delete the selected job and add the current job on success.
     */
    private fun deleteAndAddJob(oldJobCode: String, newJobCode: String, experience: Experience) {
        jobsViewModel.deleteJob(oldJobCode)
            .nonNull().observe(this, {
                // Re-enabled as soon as the delete reports back; the new job is added only when
                // the delete returned true.
                binding?.btSaveExperience?.isEnabled = true
                if (it) {
                    addJob(newJobCode, experience)
                }
            })
    }

    override fun initView() {
        // initButtons must run first, because selectExperienceButton walks buttonsExperienceList,
        // which stays empty until initButtons fills it.
        initButtons()
        initializeFromViewModel()
        binding?.teJob?.setOnClickListener {
            //dialog for search
            activity?.supportFragmentManager?.let { fragmentManager ->
                JobDialogFragment.newInstance(this, true, binding?.teJob?.text.toString())
                    .show(fragmentManager, "JobDialogFragment")
            }
        }

        // The button is disabled at once so repeated taps cannot start a second request; later
        // steps turn it back on.
        binding?.btSaveExperience?.setOnClickListener { button ->
            button.isEnabled = false
            // Fetch the account's jobs
            associateViewModel.fetchAccountInformation(true).nonNull()
                .observe(this, { accountInfo ->
                    if (null == experience || null == selectedJob) {
                        button.isEnabled = true
                        return@observe
                    }
                    // In edition mode the duplicate check below is skipped, and saving deletes
                    // originalSelectedJob and then adds selectedJob.
                    if (editionMode) {
                        // Delete the old job if editionMode and add new one
                        deleteAndAddJob(originalSelectedJob!!.value, selectedJob!!.value, experience!!)
                        return@observe
                    }
                    // Check if already added
                    accountInfo?.listJobCode?.map { it.jobCode }?.let {
                        // A code already on the account shows a dialog whose OK button restores
                        // the save button, and nothing is added.
                        if (it.contains(selectedJob?.value)) {
                            AlertDialog.Builder(context)
                                .setMessage(getString(R.string.job_job_added_yet))
                                .setPositiveButton(R.string.ok) { _, _ ->
                                    binding?.btSaveExperience?.isEnabled = true
                                }.create()
                                .showWithTextColor()
                            return@observe
                        }
                        addJob(selectedJob!!.value, experience!!)
                    }
                    return@observe
                })
        }
    }

    private fun backNavigation() {
        // Back navigation
        mainActivity?.let {
            it.hideProgressDialog()
            it.onBackPressed()
        }
    }

    private fun addJob(jobCode: String, experience: Experience) {
        mainActivity?.showProgressDialog()
        // The level is sent as the string form of experience.value.
        jobsViewModel.addJob(jobCode, experience.value.toString()).nonNull()
            .observe(this, {
                binding?.btSaveExperience?.isEnabled = true
                // Tracking runs for every result, true or false; only true closes the screen.
                App.getNspTracker().trackAddJob(UserStatusUtils.userStatus.statusName)
                if (it) {
                    backNavigation()
                }
            })
    }

    /**
     * Returns its receiver and passes a null button through untouched; selected buttons get white
     * text, others profile_item_dark.
     */
    private fun Button?.setButton(selected: Boolean): Button? {
        if (this != null) {
            isSelected = selected
            setTextColor(
                this.getColor(
                    if (selected) R.color.white else R.color.profile_item_dark
                )
            )
        }
        return this
    }

    private fun initButtons() {
        buttonsExperienceList = listOf(
            binding?.experienceButtonsContainer?.expButton1, binding?.experienceButtonsContainer?.expButton2,
            binding?.experienceButtonsContainer?.expButton3, binding?.experienceButtonsContainer?.expButton4,
            binding?.experienceButtonsContainer?.expButton5, binding?.experienceButtonsContainer?.expButton6,
            binding?.experienceButtonsContainer?.expButton7, binding?.experienceButtonsContainer?.expButton8
        )
        // The list index is the experience id: tapping the third button (index 2) sets experience
        // to Experience.getExperienceFromId(2) and deselects the other seven.
        buttonsExperienceList.forEachIndexed { id, button ->
            button?.run {
                setBackgroundResource(R.drawable.new_experience_background)
                // Buttons start disabled with grey text until a job is chosen or loaded;
                // enableExperienceButtons turns them on.
                isEnabled = false
                setTextColor(this@AddJobFragment.getColor(R.color.hint_grey))
                setOnClickListener {
                    experience = Experience.getExperienceFromId(id)
                    setButton(true)
                    buttonsExperienceList.filter { otherButton ->
                        button != otherButton
                    }.forEach { it.setButton(false) }
                    enableSaveButton()
                }
            }
        }
    }

    private fun selectExperienceButton(jobModel: JobInformation) {
        enableExperienceButtons()
        originalSelectedJob = Job(jobModel.jobCode, jobModel.libellePoste)
        // A button matches when its tag equals the job's seniorityCode; only then are selectedJob
        // and experience set, so with no match save stays disabled.
        buttonsExperienceList.forEachIndexed { index, button ->
            if (button?.tag == jobModel.seniorityCode) {
                selectedJob = originalSelectedJob
                experience = Experience.getExperienceFromId(index)
                button.setButton(true)
                buttonsExperienceList.filter { it != button }.forEach { it.setButton(false) }
            }
        }
        enableSaveButton()
    }

    private fun enableExperienceButtons() {
        // Enables every button and clears any selection, so a newly chosen job starts with no
        // level.
        buttonsExperienceList.forEach {
            it?.isEnabled = true
            it?.isSelected = false
            it?.setTextColor(
                getColor(
                    R.color.profile_item_dark
                )
            )
        }
    }

    override fun callJobWS(jobName: String, fragment: JobDialogFragment) {
        // Called by the dialog with the typed text; the search runs in jobsViewModel, which is
        // also given the dialog fragment.
        jobsViewModel.getJobs(jobName, fragment)
    }

    override fun onJobTyped(job: Job) {
        binding?.teJob?.text = job.label
    }

    override fun onJobSelected(job: Job) {
        selectedJob = job
        // Clearing the level forces a new choice for the new job, so save stays off until a button
        // is tapped.
        experience = null
        enableExperienceButtons()
        enableSaveButton()
    }

    override fun observeViewModel() {
        // An error undoes the in-progress state: save is enabled again and the progress dialog
        // hidden before the error dialog shows.
        jobsViewModel.errorLiveData.nonNullError().observeError(this) {
            binding?.btSaveExperience?.isEnabled = true
            mainActivity?.hideProgressDialog()
            showErrorDialog(it)
        }
    }

    private fun enableSaveButton() {
        // Example: a job chosen with no level gives false; tapping a level button makes it true.
        binding?.btSaveExperience?.isEnabled = null != selectedJob && null != experience
    }

    /** --------------------------------------   BINDING   --------------------------------------  **/


    override fun initViewBinding(view: View) {
        binding = FragmentAddJobBinding.bind(view)
    }
}
