/*
 * Shows up to three resume attachments in a list with an add button, and acts as the resume
 * handler that opens, uploads and confirms them. initView sets up the adapter and the add button.
 * updateList later replaces the shown entries and shows or hides the button. A tap on add disables
 * the button and starts an upload, and the button is enabled again only through onCVFileSent or
 * onBadCVFormat. PDF files open in an in-app screen; other formats go to an external viewer, with
 * app store fallbacks when none is installed.
 */
package com.tormeria.interimaires.app.container.view

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.tormeria.interimaires.App
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.makeGone
import com.tormeria.interimaires.app.setVisibility
import com.tormeria.interimaires.app.showWithTextColor
import com.tormeria.interimaires.app.container.MainActivity
import com.tormeria.interimaires.app.container.view.interfaces.IOnUpdateResumesList
import com.tormeria.interimaires.app.profile.interfaces.IResumeHandler
import com.tormeria.interimaires.app.profile.model.ResumeAttachment
import com.tormeria.interimaires.app.profile.ui.adapter.ResumeAdapter
import com.tormeria.interimaires.app.profile.ui.fragment.ResumePdfFragment
import com.tormeria.interimaires.app.utils.logs.ManpoLog
import com.tormeria.interimaires.app.utils.storage.ResumeUtils
import com.tormeria.interimaires.databinding.ResumesViewBinding
import java.io.File

class ResumesManagerView(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs), IResumeHandler {

    val TAG = ResumesManagerView::class.java.simpleName

    companion object {
        /**
         * Caps the number of entries shown, and is also the count at which the add button hides.
         */
        const val RESUMES_TO_DISPLAY = 3
    }

    private var updateResumesListListener: IOnUpdateResumesList? = null
    /**
     * Inflated and attached to this layout during construction, so the binding is ready before
     * initView runs.
     */
    val binding = ResumesViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Set by initView. Until then, openPdf and onBadCVFormat do nothing because they go through a
     * null-safe call.
     */
    override var mainActivity: MainActivity? = null

    fun initView(
        resumes: MutableList<ResumeAttachment>,
        onClickListener: ResumeAdapter.IOnClick,
        sectionTitle: Int,
        activity: MainActivity,
        isFromProfile: Boolean,
        isCandidate: Boolean,
        isEditionMode: Boolean = true
    ) {
        this.mainActivity = activity

        binding.rvResumes.apply {
            layoutManager = LinearLayoutManager(activity)
            // The adapter is built only on the first call. A later initView keeps the first list
            // and edition mode, so list changes must go through updateList.
            if (adapter == null) {
                adapter = ResumeAdapter(context, resumes, onClickListener, isEditionMode)
            }
        }
        binding.btAddResume.setOnClickListener {
            // The button stays disabled until resetSendButton runs after a file is sent or
            // rejected, which blocks a second upload from a double tap.
            it.isEnabled = false
            ResumeUtils.uploadNewResume(activity)
            App.getNspTracker().trackCVUpload(isCandidate, isFromProfile)
        }

        // Hidden when the list holds at least RESUMES_TO_DISPLAY entries, or when editing is off.
        if (resumes.size >= RESUMES_TO_DISPLAY || !isEditionMode) {
            binding.btAddResume.makeGone()
        }
        binding.tvResumesSection.setText(sectionTitle)
        if (!isEditionMode) {
            binding.ivResumeInfo.makeGone()
            binding.tvResumeInfo.makeGone()
        }
    }

    private fun showCvSentDialog() {
        val alert = AlertDialog.Builder(context)
            .setMessage(R.string.cv_sent)
            .setPositiveButton(R.string.ok) { _, _ -> }
            .create()
        alert.showWithTextColor()
    }

    override fun openPdf(file: File) {
        mainActivity?.goToSubFragment(ResumePdfFragment.newInstance(file))
    }

    override fun openRtfOrDoc(file: File) {

        // FileProvider turns the private file into a content URI under this authority. The
        // read-grant flag below is what lets the external viewer open that URI.
        val uri =
            FileProvider.getUriForFile(context, "com.tormeria.interimaires.fileprovider", file)

        val intent = Intent(Intent.ACTION_VIEW).apply {
            // The rtf type is used for both RTF and DOC files, so only a viewer that accepts this
            // type will be offered.
            setDataAndType(uri, "application/rtf")
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }

        try {
            ContextCompat.startActivity(context, intent, null)

        } catch (e: ActivityNotFoundException) {
            ManpoLog.error(TAG, e)
            try {
                ContextCompat.startActivity(
                    context,
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.microsoft.office.word")
                    ),
                    null
                )
            } catch (storeException: ActivityNotFoundException) {
                ManpoLog.error(TAG, storeException)
                ContextCompat.startActivity(
                    context!!,
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(
                            "https://play.google.com/store/apps/details?id=com.microsoft.office.word"
                        )
                    ),
                    null
                )
            }
        }
    }

    /**
     * Resolves to the app's internal files directory, not its cache directory.
     */
    override val cacheDir: File
        get() {
            return context!!.filesDir
        }

    override fun onCVFileSent(resumeAttachment: ResumeAttachment) {

        // Runs the interface's default handling first, then enables the button again and shows the
        // confirmation dialog.
        super.onCVFileSent(resumeAttachment)

        resetSendButton()
        showCvSentDialog()
    }

    fun resetSendButton() {
        binding.btAddResume.isEnabled = true
    }

    override fun onBadCVFormat() {
        resetSendButton()
        mainActivity?.showCvSendFailedDialog(R.string.cv_wrong_format_error)
    }

    /**
     * Shows at most RESUMES_TO_DISPLAY entries, but the button's visibility follows the full size.
     * With 5 resumes, 3 are shown and the button hides; with 2, both are shown and the button
     * stays. Before initView sets an adapter, only the button changes.
     */
    fun updateList(resumesList: List<ResumeAttachment>) {

        (binding.rvResumes.adapter as? ResumeAdapter)?.resumesList = (
            resumesList.take(RESUMES_TO_DISPLAY).toMutableList()
        )

        binding.btAddResume.setVisibility(resumesList.size < RESUMES_TO_DISPLAY)

    }

    fun setResumesListUpdateListener(listener: IOnUpdateResumesList) {
        this.updateResumesListListener = listener
    }

}
