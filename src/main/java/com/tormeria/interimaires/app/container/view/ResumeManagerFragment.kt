/*
 * Shows and manages the user's resumes by linking a resumesManager view, a ResumeViewModel built
 * around that view, and MainActivity's progress dialog and file picker results. Fragment arguments
 * set the layout, title, section title and profile mode before the view is created. The model's
 * loading, list and error streams drive the dialog and the list. The shared
 * MainActivity.isUploadingCV flag decides whether returning to the foreground or navigating back
 * may reset the add button. resumeViewModel is lateinit, so initViewModel must assign it before
 * observeViewModel, initView or any callback uses it.
 */
package com.tormeria.interimaires.app.container.view

import android.app.AlertDialog
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.common.put
import com.tormeria.interimaires.app.container.AbstractManpowerFragment
import com.tormeria.interimaires.app.container.MainActivity
import com.tormeria.interimaires.app.container.interfaces.IOnFileUriRetrieved
import com.tormeria.interimaires.app.container.view.interfaces.IOnUpdateResumesList
import com.tormeria.interimaires.app.container.viewmodel.NavigationViewModel
import com.tormeria.interimaires.app.enums.UserStatus
import com.tormeria.interimaires.app.getMainActivity
import com.tormeria.interimaires.app.makeGone
import com.tormeria.interimaires.app.nonNullError
import com.tormeria.interimaires.app.observeError
import com.tormeria.interimaires.app.showWithTextColor
import com.tormeria.interimaires.app.profile.model.ResumeAttachment
import com.tormeria.interimaires.app.profile.ui.adapter.ResumeAdapter
import com.tormeria.interimaires.app.profile.viewModel.ResumeViewModel
import com.tormeria.interimaires.app.utils.storage.ResumeUtils
import com.tormeria.interimaires.app.utils.userstatus.UserStatusUtils
import com.tormeria.interimaires.databinding.FragmentResumeBinding

class ResumeManagerFragment : AbstractManpowerFragment<FragmentResumeBinding>(), ResumeAdapter.IOnClick,
    IOnFileUriRetrieved, IOnUpdateResumesList {
    companion object {
        fun newInstance(
            layoutRes: Int,
            titleRes: Int,
            sectionTitle: Int,
            isFromProfile: Boolean
        ): ResumeManagerFragment = ResumeManagerFragment().apply {
            // Keys come from ListArgs, so onCreateView reads back exactly the keys written here.
            arguments = Bundle().apply {
                put(ListArgs.LAYOUT_RES.key, layoutRes)
                put(ListArgs.TITLE_RES.key, titleRes)
                put(ListArgs.SECTION_TITLE.key, sectionTitle)
                put(ListArgs.IS_FROM_PROFILE.key, isFromProfile)
            }
        }
    }

    enum class ListArgs(val key: String) {
        LAYOUT_RES("layoutRes"),
        TITLE_RES("titleRes"),
        SECTION_TITLE("sectionTitle"),
        IS_FROM_PROFILE("isFromProfile"),
    }

    private var isFromProfile: Boolean = false
    private lateinit var resumeViewModel: ResumeViewModel
    /**
     * -1 remains only if the fragment has no arguments bundle at all.
     */
    override var layoutRes: Int = -1
    override var titleRes: Int = -1
    private var sectionTitle: Int = -1

    private val navigationViewModel: NavigationViewModel by activityViewModels()

    override var isSubFragment: Boolean = true
    override var headerColor: Int = R.color.documents_color

    override fun initViewBinding(view: View) {
        binding = FragmentResumeBinding.bind(view)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Arguments are read before super.onCreateView so the base class sees these values. A
        // bundle missing a key gives 0 from getInt and false from getBoolean, not -1.
        arguments?.let {
            layoutRes = it.getInt(ListArgs.LAYOUT_RES.key)
            titleRes = it.getInt(ListArgs.TITLE_RES.key)
            sectionTitle = it.getInt(ListArgs.SECTION_TITLE.key)
            isFromProfile = it.getBoolean(ListArgs.IS_FROM_PROFILE.key)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun observeViewModel() {
        // Each emission shows (true) or hides (false) the activity's progress dialog. Nothing
        // happens when getMainActivity returns null.
        resumeViewModel.loading.observe(this) { isLoading ->
            getMainActivity()?.let { mainActivity ->
                if (isLoading) {
                    mainActivity.showProgressDialog()
                } else {
                    mainActivity.hideProgressDialog()
                }
            }
        }

        resumeViewModel.resumeList.observe(this) { resumeAttachmentList ->
            binding?.resumesManager?.updateList(resumeAttachmentList)
            // In profile mode the container's header and offline banner are hidden again on every
            // list emission, not just the first.
            if (isFromProfile) {
                makeGoneMainHeader()
                makeGoneNoConnectionBanner()
            }
        }

        // Clearing the upload flag first lets later foreground or back-navigation events reset the
        // add button again.
        resumeViewModel.errorLiveData.nonNullError().observeError(this) { errorMessage ->
            getMainActivity()?.let { mainActivity ->
                MainActivity.isUploadingCV = false
                resetAddResumeButton()
                mainActivity.hideProgressDialog()
                mainActivity.showCvSendFailedDialog(errorMessage)
            }
        }

        // Returning to the foreground resets the add button only when no upload is running, so an
        // upload in progress keeps its button state.
        navigationViewModel.isAppInForegroundLiveData.observe(viewLifecycleOwner) { bool ->
            if (bool && !MainActivity.isUploadingCV) {
                resetAddResumeButton()
            }
        }
    }

    override fun initViewModel() {
        // Picked file URIs from the activity come back through onFileUriRetrieved and go to
        // handleFileToUploadUri.
        getMainActivity()?.fileUriListener = this
        binding?.resumesManager?.setResumesListUpdateListener(this)
        // The model is handed the same resumesManager view that was just given this fragment as
        // its update listener.
        resumeViewModel = ResumeViewModel(binding?.resumesManager)
    }

    override fun initView() {
        setHeaderText(titleRes)
        // The dialog shown here stays up until the model emits loading = false, an error arrives,
        // or the fragment is destroyed.
        getMainActivity()?.showProgressDialog()

        // The list starts empty and is filled by the getResumes call below. The last argument is
        // true only for candidate users.
        getMainActivity()?.let { mainActivity ->
            binding?.resumesManager?.initView(
                ArrayList(),
                this,
                sectionTitle,
                mainActivity,
                isFromProfile,
                UserStatusUtils.getUserStatus() == UserStatus.CANDIDATE
            )
        }
        resumeViewModel.getResumes()
    }

    private fun makeGoneMainHeader() {
        bindingFragmentContainer.mainHeader.root.makeGone()
    }

    private fun makeGoneNoConnectionBanner() {
        bindingFragmentContainer.noConnectionBanner.makeGone()
    }

    override fun onClick(resumeId: Int) {
        resumeViewModel.displayResume(resumeId)
    }

    /**
     * Selection has no effect on this screen.
     */
    override fun onSelect(resumeId: Int) {
    }

    /**
     * Deletion happens only when the user taps Yes. No simply closes the dialog.
     */
    override fun onDelete(resumeId: Int) {
        AlertDialog.Builder(context).setMessage(R.string.confirm_resume_deletion).setPositiveButton(R.string.yes) { _, _ ->
            resumeViewModel.deleteResume(resumeId)
        }.setNegativeButton(R.string.no, null).create().showWithTextColor()
    }

    override fun onFileUriRetrieved(
        fileUri: Uri,
        resumeUtils: ResumeUtils
    ) {
        resumeViewModel.handleFileToUploadUri(fileUri, resumeUtils)
    }

    /**
     * The given attachment is not inserted directly; the whole list is fetched again with
     * getResumes(false).
     */
    override fun updateResumesList(resumeAttachment: ResumeAttachment) {
        resumeViewModel.getResumes(false)
    }

    override fun onDestroy() {
        // Hiding the dialog here keeps it from outliving the fragment if loading never finished.
        getMainActivity()?.hideProgressDialog()
        super.onDestroy()
    }

    override fun onNavigateBack() {
        // Uses the same guard as the foreground observer, so leaving during an upload leaves the
        // button as it is.
        if (!MainActivity.isUploadingCV) {
            resetAddResumeButton()
        }
        super.onNavigateBack()
    }

    private fun resetAddResumeButton() {
        binding?.resumesManager?.resetSendButton()
    }
}
