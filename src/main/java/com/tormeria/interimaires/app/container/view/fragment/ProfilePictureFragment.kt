/*
 * Shows the signed-in user's profile picture, or their uppercase initials when no picture file
 * exists. initView wires everything: it observes the deletion flag, then observes the associate,
 * and each associate emission rewrites the initials and reloads the picture file. The click
 * handler is installed only when the fragment was created as editable. Picture state is shared
 * through an activity-scoped view model, so a deletion flagged elsewhere in the activity resets
 * this view back to the initials.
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
import androidx.fragment.app.viewModels
import com.tormeria.interimaires.App
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.getColor
import com.tormeria.interimaires.app.getMainActivity
import com.tormeria.interimaires.app.makeGone
import com.tormeria.interimaires.app.makeVisible
import com.tormeria.interimaires.app.nonNull
import com.tormeria.interimaires.app.container.viewmodel.AssociateViewModel
import com.tormeria.interimaires.app.profile.interfaces.IPictureFragment
import com.tormeria.interimaires.app.profile.ui.fragment.PictureDelegate
import com.tormeria.interimaires.app.profile.ui.fragment.PictureOptionsBottomSheetDialogFragment
import com.tormeria.interimaires.app.profile.viewModel.PictureViewModel
import com.tormeria.interimaires.app.utils.LocaleUtils
import com.tormeria.interimaires.app.utils.logs.ManpoLog
import com.tormeria.interimaires.app.utils.storage.PictureUtils
import com.tormeria.interimaires.databinding.FragmentProfilePictureBinding
import java.io.File
import java.net.URI

class ProfilePictureFragment : Fragment(), IPictureFragment {
    private val TAG = ProfilePictureFragment::class.java.simpleName
    private lateinit var binding: FragmentProfilePictureBinding

    private val associateViewModel: AssociateViewModel by viewModels()
    /**
     * Activity-scoped, unlike associateViewModel, so every fragment in the same activity observes
     * the same isProfilePictureDeleted value.
     */
    private val pictureViewModel: PictureViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentProfilePictureBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
    }

    override fun observePictureChanges() {
        // Only a true value changes the view, and false is ignored. A later successful loadPicture
        // is what hides the initials again.
        pictureViewModel.isProfilePictureDeleted.observe(viewLifecycleOwner){ isProfilPictureDeleted->
            if(isProfilPictureDeleted){
                binding.ivProfilePicture.setImageResource(android.R.color.transparent)
                binding.profilePictureContainer.setBackgroundColor(getColor(R.color.profile_item_dark))
                binding.tvUserInitials.makeVisible()
            }
        }
    }

    override fun loadPicture() {
        //get logged user picture from URI
        try {
            val path = PictureUtils.getPicturePath(requireContext(), PictureUtils.PictureType.PROFILE)
            // The stored path is a URI string, so it goes through URI before becoming a File. When
            // no file exists, the method returns and leaves the initials showing.
            val file = File(URI(path)).takeIf { it.exists() } ?: return
            binding.ivProfilePicture.setImageBitmap(BitmapFactory.decodeFile(file.absolutePath))
            binding.profilePictureContainer.setBackgroundColor(getColor(R.color.white))
            binding.ivProfilePicture.makeVisible()
            binding.tvUserInitials.makeGone()
        }catch (e: OutOfMemoryError){
            ManpoLog.error(TAG,"ProfilePictureFragment Error OutOfMemoryError error : There was a memory problem loading the image",e)
        }
    }

    override fun setOnClickListener() {
        arguments?.let {
            // With no arguments or a false flag, no listener is set and the picture cannot be
            // tapped.
            if(it.getBoolean(IS_EDITABLE_KEY,false)){
                binding.cvProfilePicture.setOnClickListener{
                    getMainActivity()?.also { activity ->
                        val pictureType = PictureUtils.PictureType.PROFILE
                        // An existing picture opens the options sheet (change or delete);
                        // otherwise the picker opens directly.
                        if(PictureUtils.fileExists(activity, pictureType)){
                            this.showBottomSheetOptions(activity.supportFragmentManager, pictureType)
                        } else {
                            PictureUtils().launchPicturePicker(activity, pictureType)  // Lance le sélecteur d'image
                        }
                    }
                    // Tracked on every tap, even when getMainActivity returns null and nothing
                    // opens.
                    App.getNspTracker().trackProfilePictureSelection()
                }
            }
        }
    }

    override fun showBottomSheetOptions(fm: FragmentManager, pictureType: PictureUtils.PictureType) {
        PictureOptionsBottomSheetDialogFragment.newInstance(PictureDelegate(R.string.profile_picture, pictureType)).show(fm, "PictureOptionsBottomSheetDialogFragment")
    }

    private fun initView(){
        observePictureChanges()
        associateViewModel.getAssociate().nonNull().observe(viewLifecycleOwner){
            // A blank name becomes a single space so that [0] below cannot throw on an empty
            // string.
            val firstName = if (!it.firstName.isNullOrEmpty()) it.firstName!! else " "
            val lastName = if (!it.name.isNullOrEmpty()) it.name!! else " "
            // For example, "marie" and "dupont" give "MD". With both names missing, the text is
            // two spaces.
            binding.tvUserInitials.text = "${firstName[0]}${lastName[0]}".uppercase(LocaleUtils.getLocale())

            loadPicture()
        }
        setOnClickListener()
    }

    companion object {
        private const val IS_EDITABLE_KEY: String = "IS_EDITABLE"

        /**
         * The editable flag travels in the arguments Bundle, so it survives fragment recreation;
         * setOnClickListener reads it back.
         */
        fun newInstance(isEditable: Boolean): ProfilePictureFragment {
            return ProfilePictureFragment().apply {
                val args = Bundle().apply {
                    putBoolean(IS_EDITABLE_KEY, isEditable)
                }
                arguments = args
            }
        }
    }
}
