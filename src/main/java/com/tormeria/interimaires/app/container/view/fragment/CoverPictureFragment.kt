/*
 * Shows the user's stored cover picture and lets them change it. Once the view exists, initView
 * registers an observer on PictureViewModel, draws the saved cover file if there is one, and wires
 * the image click. The click opens the options sheet when a cover file already exists and the
 * picture picker otherwise. The view model is scoped to the hosting activity, so a deletion
 * flagged there resets the image here to the default background.
 */
package com.tormeria.interimaires.app.container.view.fragment

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import com.tormeria.interimaires.App
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.getMainActivity
import com.tormeria.interimaires.app.profile.interfaces.IPictureFragment
import com.tormeria.interimaires.app.profile.ui.fragment.PictureDelegate
import com.tormeria.interimaires.app.profile.ui.fragment.PictureOptionsBottomSheetDialogFragment
import com.tormeria.interimaires.app.profile.viewModel.PictureViewModel
import com.tormeria.interimaires.app.utils.storage.PictureUtils
import com.tormeria.interimaires.databinding.FragmentCoverPictureBinding
import java.io.File
import java.net.URI

class CoverPictureFragment : Fragment(), IPictureFragment {

    private lateinit var binding: FragmentCoverPictureBinding
    private val pictureViewModel by activityViewModels<PictureViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCoverPictureBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun setOnClickListener() {
        binding.ivCover.setOnClickListener {
            // Without a main activity the click does nothing, and no tracking happens either.
            val mainActivity = getMainActivity() ?: return@setOnClickListener
            when (PictureUtils.fileExists(mainActivity, PictureUtils.PictureType.COVER)) {
                true -> showBottomSheetOptions(mainActivity.supportFragmentManager, PictureUtils.PictureType.COVER)
                else -> PictureUtils().launchPicturePicker(mainActivity, PictureUtils.PictureType.COVER)
            }
            // Tracked on every handled click, whichever branch ran.
            App.getNspTracker().trackCoverPictureChange()
        }
    }

    override fun observePictureChanges() {
        // Bound to the view lifecycle, so the observer goes away with the view. A false value
        // leaves the current image as it is.
        pictureViewModel.isCoverPictureDeleted.observe(viewLifecycleOwner) {
            if (it)
                binding.ivCover.setImageResource(R.drawable.ic_profile_top_background)
        }
    }

    override fun loadPicture() {
        val context = requireContext()
        val picturePath = PictureUtils.getPicturePath(context, PictureUtils.PictureType.COVER)
        // File(URI) accepts only an absolute file: URI, so the stored path must have that form. A
        // missing file leaves the layout's image unchanged.
        val newFile: File? = File(URI(picturePath)).takeIf { it.exists() }

        newFile?.let {
            // decodeFile yields null when the file can't be decoded, and setting a null bitmap
            // clears the image.
            val myBitmap = BitmapFactory.decodeFile(newFile.absolutePath)
            binding.ivCover.setImageBitmap(myBitmap)
        }
    }

    override fun showBottomSheetOptions(fm: FragmentManager, pictureType: PictureUtils.PictureType) =
        PictureOptionsBottomSheetDialogFragment
            .newInstance(PictureDelegate(R.string.cover_picture, pictureType))
            .show(fm, "PictureOptionsBottomSheetDialogFragment")

    private fun initView() {
        observePictureChanges()
        loadPicture()
        setOnClickListener()
    }
}
