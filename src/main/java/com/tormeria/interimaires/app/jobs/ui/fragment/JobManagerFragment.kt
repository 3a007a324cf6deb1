/*
 * Shows the account's jobs on the professional info screen and lets the user add, edit or delete
 * them. Account data is loaded through the activity-scoped AssociateViewModel and drawn by
 * displayData. JobsViewModel, also scoped to the activity, holds the job to edit and reports added
 * jobs and errors. A deletion first checks that the account will still keep at least one job. When
 * only one job is left, a dialog offers to edit it instead.
 */
package com.tormeria.interimaires.app.jobs.ui.fragment

import android.content.DialogInterface
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.getMainActivity
import com.tormeria.interimaires.app.nonNull
import com.tormeria.interimaires.app.nonNullError
import com.tormeria.interimaires.app.observeError
import com.tormeria.interimaires.app.setVisibility
import com.tormeria.interimaires.app.showErrorDialog
import com.tormeria.interimaires.app.container.viewmodel.AssociateViewModel
import com.tormeria.interimaires.app.jobs.viewmodel.JobsViewModel
import com.tormeria.interimaires.app.profile.model.AccountInformation
import com.tormeria.interimaires.app.profile.model.JobInformation
import com.tormeria.interimaires.app.profile.ui.fragment.AbstractProfessionalInfoContentFragment
import com.tormeria.interimaires.app.utils.dialogs.DialogsUtils
import com.tormeria.interimaires.app.utils.dialogs.OnDialogsUtilsListener

class JobManagerFragment : AbstractProfessionalInfoContentFragment() {

    private lateinit var jobsViewModel: JobsViewModel
    private val associateViewModel: AssociateViewModel by activityViewModels()

    override fun initViewModel() {
        // Scoped to the activity, so the instance outlives this fragment and is shared with any
        // fragment that requests it from the same activity.
        jobsViewModel = ViewModelProvider(requireActivity())[JobsViewModel::class.java]
    }

    override fun observeErrorLiveData() {
        jobsViewModel.errorLiveData.nonNullError().observeError(this) {
            showErrorDialog(R.string.server_internal_error)
        }
        jobsViewModel.addJobLiveData.observe(viewLifecycleOwner) { isJobAdded ->
            if (isJobAdded) {
                // Uses the default cacheFirst value of false, so the list is reloaded fresh and
                // includes the job just added.
                fetchAccountInformation()
                // Cleared once the addition is handled, so the finished job does not stay set in
                // the shared view model.
                jobsViewModel.currentJob = null
            }
        }
    }

    override fun fetchData(cacheFirst: Boolean) = fetchAccountInformation(cacheFirst)

    override fun deleteItem(position: Int) {
        // Fetch professional info to check for minimum and display popup
        associateViewModel.fetchAccountInformation(true).nonNull().observe(this) { accountInfo ->
            accountInfo.listJobCode?.let { jobList ->
                if (jobList.count() > 1) {
                    // The list has more than one job, so deleting one still leaves at least one.
                    callJobDeletionWebservice(position)
                } else {
                    showDeleteLastItemMessage(jobList[position])
                }
            }
        }
    }

    private fun showDeleteLastItemMessage(job: JobInformation?) {
        DialogsUtils.createAlertDialog(
            activity,
            R.string.dialog_message_one_job_minimum,
            R.string.dialog_title_one_job_minimum,
            R.string.dialog_edit,
            R.string.dialog_cancel,
            object : OnDialogsUtilsListener {
                override fun onPositiveButtonPress(dialog: DialogInterface) {
                    // Set in the shared view model before navigating, so the next screen can read
                    // which job was chosen.
                    jobsViewModel.currentJob = job
                    getMainActivity()?.goToSubFragment(AddJobFragment())
                }
                override fun onNegativeButtonPress(dialog: DialogInterface) = dialog.dismiss()
            }
        ).show()
    }

    private fun callJobDeletionWebservice(position: Int) {
        // Stays visible through the fetch, the deletion and the refetch; displayData hides it.
        getMainActivity()?.showProgressDialog()

        // Reads a fresh list, not the cache, so the position is matched against the current jobs
        // before the code is sent for deletion.
        associateViewModel.fetchAccountInformation(false).nonNull().observe(this) { information ->
            information.listJobCode?.get(position)?.jobCode?.let { jobCode ->
                jobsViewModel.deleteJob(jobCode).nonNull().observe(this) {
                    // Refetches after the deletion so the displayed list no longer contains the
                    // removed job.
                    associateViewModel.fetchAccountInformation(false).nonNull().observe(this) { accountInfo ->
                        displayData(accountInfo)
                    }
                }
            }
        }
    }

    override fun onAddButtonClick() {
        jobsViewModel.currentJob = null
        getMainActivity()?.goToSubFragment(AddJobFragment())
    }

    private fun fetchAccountInformation(cacheFirst: Boolean = false) {
        associateViewModel.fetchAccountInformation(cacheFirst).nonNull().observe(this) { accountInfo ->
                displayData(accountInfo)
        }
    }

    private fun displayData(accountInfo: AccountInformation) {
        getMainActivity()?.hideProgressDialog()
        accountInfo.listJobCode?.let { jobsList ->
            binding.rvProfessionalInfo.setVisibility(jobsList.isEmpty().not())
            // Shows at most six entries; for example, an account with 8 jobs shows its first 6.
            adapter.professionalInfoList = jobsList.take(6)
            updateAddButtonVisibility()
        }
    }
}
