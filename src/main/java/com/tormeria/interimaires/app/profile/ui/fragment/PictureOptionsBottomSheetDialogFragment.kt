/*
 * Shows a bottom sheet with edit, delete and cancel actions for one picture, taking the picture's
 * name and type from a delegate that newInstance assigns. The delegate is a plain field and not a
 * fragment argument, so an instance built another way, such as one recreated from saved state,
 * closes itself in onViewCreated before any view setup. Edit hands the picture type to the picture
 * picker. Delete removes the stored picture and sets a flag on the activity-scoped
 * PictureViewModel, so other screens can react. Every button dismisses the sheet.
 */
package com.tormeria.interimaires.app.profile.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.profile.viewModel.PictureViewModel
import com.tormeria.interimaires.app.utils.storage.PictureUtils

class PictureOptionsBottomSheetDialogFragment : BottomSheetDialogFragment() {
    /**
     * Scoped to the host activity, so the deletion flags set below are seen by any other fragment
     * of that activity that uses this view model.
     */
    private val pictureViewModel: PictureViewModel by activityViewModels()

    lateinit var pictureDelegate: IPictureDelegate

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bottom_sheet_picture_options, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!::pictureDelegate.isInitialized) {
            dismiss()
            return
        }
        initView()
    }

    private fun initView() {
        initTitle()
        initEditButton()
        initDeleteButton()
        initCancelButton()
    }

    @SuppressLint("DefaultLocale")
    private fun initTitle() {
        requireView().findViewById<AppCompatTextView>(R.id.tv_picture_option_title).apply {
            // getPictureName returns a string resource id; the resolved text has its first
            // character upper-cased, so "profile picture" would become "Profile picture".
            text = getString(pictureDelegate.getPictureName()).replaceFirstChar { it.uppercase() }
        }
    }

    private fun initDeleteButton() {
        requireView().findViewById<AppCompatTextView>(R.id.tv_delete_picture_option).apply {
            // The resolved picture name fills the delete_picture template as its format argument,
            // in the same way the edit label is built.
            text = getString(R.string.delete_picture, getString(pictureDelegate.getPictureName()))
            setOnClickListener {
                // When the fragment is no longer attached to an activity, nothing is deleted and
                // no flag is set, but the sheet still dismisses.
                activity?.let {
                    PictureUtils.deletePicture(it, pictureDelegate.getPictureType())
                    // Any type other than PROFILE is treated as the cover picture.
                    if (pictureDelegate.getPictureType() == PictureUtils.PictureType.PROFILE) {
                        pictureViewModel.isProfilePictureDeleted.value = true
                    } else {
                        pictureViewModel.isCoverPictureDeleted.value = true
                    }
                }
                dismiss()
            }
        }
    }

    private fun initEditButton() {
        requireView().findViewById<AppCompatTextView>(R.id.tv_edit_picture_option).apply {
            text = getString(R.string.edit_picture, getString(pictureDelegate.getPictureName()))
            setOnClickListener {
                // The sheet dismisses right after the picker is launched, so it never waits for
                // the picker's result.
                activity?.let { PictureUtils().launchPicturePicker(it, pictureDelegate.getPictureType()) }
                dismiss()
            }
        }
    }

    private fun initCancelButton() {
        requireView().findViewById<AppCompatTextView>(R.id.tv_cancel_picture_option).apply {
            setOnClickListener {
                dismiss()
            }
        }
    }

    companion object {
        const val TAG = "PictureOptionsBottomSheetDialogFragment"

        /**
         * This is the only place the delegate is set, and it must be set before the view is
         * created, because onViewCreated checks it.
         */
        fun newInstance(delegate: PictureDelegate): PictureOptionsBottomSheetDialogFragment {
            return PictureOptionsBottomSheetDialogFragment().apply {
                pictureDelegate = delegate
            }
        }
    }
}
