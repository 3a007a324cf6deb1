/*
 * Builds the profile tab, showing either a guest-only container or, for other users, a header with
 * the associate's name and number, a grid of menu entries, and embedded profile and cover picture
 * fragments. initView picks the path through UserStatusUtils.isGuest. The non-guest path wires
 * buttons, observes associate and menu LiveData, and registers this fragment as the main
 * activity's picture listener. onPictureRetrieved sends a chosen image to cropping, and
 * onPictureSaved finalizes the file and reloads the matching child fragment. A recommendations
 * observer stores whether medals exist and enables the MY_PATH entry.
 */
package com.tormeria.interimaires.app.profile.ui.fragment

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.net.Uri
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.button.MaterialButton
import com.tormeria.interimaires.App
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.container.AbstractManpowerFragment
import com.tormeria.interimaires.app.container.view.fragment.CoverPictureFragment
import com.tormeria.interimaires.app.container.view.fragment.ProfilePictureFragment
import com.tormeria.interimaires.app.container.viewmodel.AssociateViewModel
import com.tormeria.interimaires.app.container.viewmodel.MainViewModel
import com.tormeria.interimaires.app.help.fragment.HelpFragment
import com.tormeria.interimaires.app.profile.model.MenuItem
import com.tormeria.interimaires.app.profile.ui.adapter.MenuAdapter
import com.tormeria.interimaires.app.profile.ui.fragment.personalinfo.ChangePersonalInfoFragment
import com.tormeria.interimaires.app.profile.viewModel.ProfileViewModel
import com.tormeria.interimaires.app.recommendations.viewmodel.RecommendationsViewModel
import com.tormeria.interimaires.app.settings.ui.fragment.SettingsFragment
import com.tormeria.interimaires.app.utils.connectivity.ConnectivityUtils
import com.tormeria.interimaires.app.utils.sharepreferences.SharePreferencesUtils
import com.tormeria.interimaires.app.utils.storage.IOnPictureRetrieved
import com.tormeria.interimaires.app.utils.storage.PictureUtils
import com.tormeria.interimaires.app.utils.tracking.Tracker
import com.tormeria.interimaires.app.utils.userstatus.UserStatusUtils
import com.tormeria.interimaires.app.filterWithUserStatus
import com.tormeria.interimaires.app.getMainActivity
import com.tormeria.interimaires.app.makeGone
import com.tormeria.interimaires.app.makeVisible
import com.tormeria.interimaires.app.nonNull
import com.tormeria.interimaires.app.openURl
import com.tormeria.interimaires.app.setVisibility
import com.tormeria.interimaires.app.showWithTextColor
import com.tormeria.interimaires.databinding.FragmentGeneralProfileBinding
import java.util.Locale
import kotlin.reflect.KFunction

/**
 * Acts as the menu grid's click callback and as the activity's picture callback, routing both back
 * into its own child fragments and navigation.
 */
class GeneralProfileFragment : AbstractManpowerFragment<FragmentGeneralProfileBinding>(),
        MenuAdapter.IOnItemClick, IOnPictureRetrieved {

    override var isSubFragment: Boolean = false

    override val titleRes: Int = R.string.profile_title

    override var layoutRes: Int = R.layout.fragment_general_profile

    override val trackingMethod: KFunction<Unit> = Tracker::trackHomeProfile

    /**
     * Every assignment re-applies the header and repaints the scroll background: white for guests,
     * grey otherwise. The init methods below assign this to trigger that repaint.
     */
    override var headerColor: Int = R.color.profile_item_dark
        set(value) {
            field = value
            setHeader()
            val color = when {
                UserStatusUtils.isGuest() -> R.color.white
                else -> R.color.gallery_grey
            }
            changeNestedScrollViewBackground(view, color)
        }

    private val mainViewModel: MainViewModel by activityViewModels { viewModelFactory }

    private val profileViewModel: ProfileViewModel by activityViewModels()

    /**
     * Built directly rather than through a provider, so this instance lives only as long as this
     * fragment object.
     */
    private val associateViewModel = AssociateViewModel()

    private val recommendationsViewModel = RecommendationsViewModel()

    /**
     * Stays false until recommendations emit a non-null value, even an empty one. Until then,
     * MY_PATH clicks show the unavailable-service error.
     */
    private var isMyPathWebserviceWorking = false

    /**
     * Created once and reused, so onPictureSaved reloads the same instance that initProfilePicture
     * placed in the layout.
     */
    private val profilePictureFragment = ProfilePictureFragment.newInstance(true)

    private val coverPictureFragment = CoverPictureFragment()

    /**
     * Keeps the last observed associate source so that re-initializing removes its observers first
     * and does not stack duplicate header updates.
     */
    private var associateHeaderLiveData: LiveData<*>? = null

    /**
     * Refreshes name and number on return from a sub-fragment, such as after personal info was
     * changed.
     */
    override fun onNavigateBack() {
        super.onNavigateBack()
        initAssociateInfoHeader()
    }

    override fun initViewModel() {
        profileViewModel.initMenuItems()
    }

    override fun observeViewModel() {
        recommendationsViewModel.getRecommendations(false).nonNull().observe(this, {
            isMyPathWebserviceWorking = true
            // Sums detail sizes across items, with null counting as 0. For example, sizes 2, null
            // and 1 give 3 medals.
            val medals = it.map { myPathItems ->
                myPathItems.detail?.size ?: 0
            }.sum()
            if (medals > 0) {
                SharePreferencesUtils.put("KEY_HAS_MEDALS_KEY", true)
                // Rebuilds the menu only when medals exist. The false branch stores the flag
                // without rebuilding.
                profileViewModel.initMenuItems()
            } else {
                SharePreferencesUtils.put("KEY_HAS_MEDALS_KEY", false)
            }
        })
    }

    override fun initView() {
        if (UserStatusUtils.isGuest()) {
            initViewForGuestUser()
        } else {
            initViewForInterimUser()
        }
    }

    private fun initViewForGuestUser() {
        headerColor = R.color.white
        binding?.profileContainer?.makeGone()
        binding?.profileGuestContainer?.makeVisible()
    }

    private fun initViewForInterimUser() {
        headerColor = R.color.profile_item_dark
        binding?.helpButton?.setOnClickListener {
            getMainActivity()?.apply {
                // Clears any open progress dialog before the help screen is pushed.
                hideProgressDialog()
                goToSubFragment(HelpFragment())
            }
        }
        binding?.btCheckPersonalInfo?.setOnClickListener {
            getMainActivity()?.goToSubFragment(ChangePersonalInfoFragment())
        }
        initAssociateInfoHeader()
        initProfileItems()
        initHeaderStyle()
        // Set before the picture fragments are attached, so picture results from the activity
        // reach onPictureRetrieved and onPictureSaved here.
        getMainActivity()?.onPictureRetrievedListener = this
        initProfilePicture()
        initCoverPicture()
    }

    private fun initProfilePicture() {
        childFragmentManager.beginTransaction().apply {
            replace(R.id.profile_picture, profilePictureFragment)
            commit()
        }
    }

    private fun initCoverPicture() {
        childFragmentManager.beginTransaction().apply {
            replace(R.id.cover_picture, coverPictureFragment)
            commit()
        }
    }

    private fun initHeaderStyle() {
        // The settings button lives inside the included main_header layout, so it is found through
        // that view. If either view is missing, nothing is set.
        view?.findViewById<View>(R.id.main_header)
                ?.findViewById<MaterialButton>(R.id.headerEndButton)?.apply {
            setIconResource(R.drawable.ic_settings)
            makeVisible()
            setOnClickListener {
                getMainActivity()?.goToSubFragment(SettingsFragment())
            }
        }
    }

    @SuppressLint("DefaultLocale", "SetTextI18n")
    private fun initAssociateInfoHeader() {
        val associateLiveData = associateViewModel.getAssociate().nonNull()
        // Detaches the previous source before replacing it. Without this, each onNavigateBack
        // would add another observer.
        associateHeaderLiveData?.removeObservers(this)
        associateHeaderLiveData = associateLiveData
        associateLiveData.observe(this, { associate ->
            val firstName = if (associate.firstName?.isNotEmpty() == true) {
                associate.firstName!!
            } else " "

            val name = if (associate.name?.isNotEmpty() == true) {
                associate.name!!
            } else " "

            // Upper-cases the first character, leaving the rest untouched
            val capitalize = { text: String ->
                if (text.isNotEmpty()) {
                    // Only the first character changes: "jEAN" becomes "JEAN" and "jean" becomes
                    // "Jean".
                    text[0].toString().uppercase(Locale.ROOT) + text.substring(1)
                } else text
            }
            binding?.profileName?.text = context?.getString(
                    R.string.complete_name,
                    capitalize(firstName),
                    capitalize(name)
            )
            // Candidates get neither the number row nor an id; other users see the container with
            // their id.
            binding?.profileNumberContainer.setVisibility(!associate.isCandidate)
            if (associate.isCandidate.not()) {
                binding?.profileNumberValue?.text = associate.id
            }
        })
    }

    private fun initProfileItems() {
        // The column count comes from the view model, so the grid width follows nbItemsInLine.
        binding?.profileRecyclerView?.layoutManager = GridLayoutManager(activity,
            profileViewModel.nbItemsInLine
        )
        profileViewModel.menuItems.nonNull().observe(this, {
            // Each emission replaces the adapter with one built over the items filtered by user
            // status, so a rebuild from the medals observer reaches the grid.
            binding?.profileRecyclerView?.adapter = MenuAdapter(requireContext(), this,
                    it.filterWithUserStatus(), R.drawable.profile_item_square)
            (binding?.profileRecyclerView?.adapter as MenuAdapter).notifyDataSetChanged()
        })
    }

    private fun goToFragment(item: MenuItem, fragment: GeneralProfileFragment) {
        // A null fragment reference on the item makes the click do nothing. Otherwise a new
        // instance is pushed as a sub-fragment.
        item.fragment?.apply {
            fragment.getMainActivity()?.goToSubFragment(this.newInstance())
        }
    }

    override fun onItemClicked(item: MenuItem) {
        when (item) {
            MenuItem.ADVANTAGES -> showAdvantagesRedirectionDialog()
            // Both the recommendations flag and current connectivity are required. If either is
            // missing, the error dialog is shown instead.
            MenuItem.MY_PATH -> if (isMyPathWebserviceWorking && ConnectivityUtils.isConnectionEstablished) {
                goToFragment(item, this)
            } else {
                getMainActivity()?.showErrorDialog(R.string.unavailable_service)
            }
            else -> {
                goToFragment(item, this)
            }
        }
    }

    private fun showAdvantagesRedirectionDialog() {
        // OK opens the advantages page and records the tracking event. Cancel only dismisses the
        // dialog.
        val dialog = AlertDialog.Builder(context)
                .setMessage(R.string.redirected_to_manpower)
                .setPositiveButton(R.string.ok) { _, _ ->
                    openURl("https://www.interim-portal.example/espace-interimaires/mes-avantages")
                    App.getNspTracker().trackAdvantages()
                }
                .setNegativeButton(R.string.cancel, null)
                .create()
        dialog.showWithTextColor()
    }

    override fun onPictureRetrieved(fileUri: Uri, type: PictureUtils.PictureType) {
        // The picture type is passed along so the cropped result can later be matched to the
        // profile or cover slot.
        PictureUtils.cropSelectedImage(
                fileUri, requireActivity(),
                type
        )
    }

    override fun onPictureSaved(uri: Uri, type: PictureUtils.PictureType) {
        // The definitive file is written before the reload so the child fragment reads the new
        // image. Types other than PROFILE and COVER are ignored after the file is created.
        PictureUtils.createDefinitivePictureFile(requireContext(), type)
        when (type) {
            PictureUtils.PictureType.PROFILE -> profilePictureFragment.loadPicture()
            PictureUtils.PictureType.COVER -> coverPictureFragment.loadPicture()
            else -> {}
        }
    }

    override fun initViewBinding(view: View) {
        // Other methods reach views through binding?, so calls made before this assignment skip
        // their view updates.
        binding = FragmentGeneralProfileBinding.bind(view)
    }

}
