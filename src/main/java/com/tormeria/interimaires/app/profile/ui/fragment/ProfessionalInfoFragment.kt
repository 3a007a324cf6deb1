/*
 * Shows the associate's professional information and hosts several child fragments. On view setup
 * it adds an availability-date child and a profile-picture child, shows a progress dialog and
 * requests profile information. A non-null profile result or a profile error starts the account
 * request. That request's result or error hides the dialog and fills three section containers with
 * new child fragments. Separately, it renders the associate's name and number and scrolls to the
 * bottom once a driving licence is set. All four view models are activity-scoped, so their state
 * is shared with other screens in the same activity.
 */
package com.tormeria.interimaires.app.profile.ui.fragment

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.container.AbstractManpowerFragment
import com.tormeria.interimaires.app.container.view.fragment.ProfilePictureFragment
import com.tormeria.interimaires.app.container.viewmodel.AssociateViewModel
import com.tormeria.interimaires.app.container.viewmodel.MainViewModel
import com.tormeria.interimaires.app.mainActivity
import com.tormeria.interimaires.app.makeInvisible
import com.tormeria.interimaires.app.nonNull
import com.tormeria.interimaires.app.nonNullError
import com.tormeria.interimaires.app.observeError
import com.tormeria.interimaires.app.showErrorDialog
import com.tormeria.interimaires.app.profile.viewModel.DrivingLicenseViewModel
import com.tormeria.interimaires.app.profile.viewModel.ProfileViewModel
import com.tormeria.interimaires.app.utils.LocaleUtils
import com.tormeria.interimaires.app.utils.tracking.Tracker
import com.tormeria.interimaires.databinding.FragmentProfessionalInfoBinding
import java.util.Locale

class ProfessionalInfoFragment : AbstractManpowerFragment<FragmentProfessionalInfoBinding>() {

    override val titleRes = R.string.my_professional_info
    override var isSubFragment: Boolean = true
    override val trackingMethod = Tracker::trackProfessionalInfo
    override var headerColor: Int = R.color.profile_item_dark
    override var layoutRes = R.layout.fragment_professional_info

    /**
     * Created once per fragment instance and reused when the view is recreated; the isAdded check
     * in initView keeps it from being added twice, and onNavigateBack reaches it through this same
     * reference.
     */
    private val availabilityDateFragment = AvailabilityDateFragment()

    private val mainViewModel: MainViewModel by activityViewModels { viewModelFactory }
    private val associateViewModel: AssociateViewModel by activityViewModels()
    private val drivingLicenseViewModel: DrivingLicenseViewModel by activityViewModels()
    private val profileViewModel: ProfileViewModel by activityViewModels()

    /**
     * Lets only the first of the profile success or error callbacks start the account fetch;
     * getInformation resets it before observing, so each call triggers that fetch once.
     */
    private var accountObserversRegistered = false

    override fun initView() {

        childFragmentManager.beginTransaction().apply {
            if (!availabilityDateFragment.isAdded) {
                add(R.id.availabilityDateFragmentContainer, availabilityDateFragment)
            }
            replace(R.id.profilePictureFragmentContainer, ProfilePictureFragment.newInstance(false))
        }.commit()


        getInformation()

        observeDrivingLicenceEdition()

    }

    private fun onProfileInfoRetrieved() {
        if (accountObserversRegistered) return
        accountObserversRegistered = true

        // Refresh all essential info to display
        associateViewModel.fetchAccountInformation(true).nonNull()
            .observe(viewLifecycleOwner) {
                this.mainActivity?.hideProgressDialog()
                initAdapter()
            }
        // Account errors also hide the dialog and build the child sections, so a failed account
        // fetch does not leave the screen behind the progress dialog.
        associateViewModel.errorLiveData.nonNullError().observeError(viewLifecycleOwner) {
            this.mainActivity?.hideProgressDialog()
            initAdapter()
        }

    }

    private fun getInformation() {
        this.mainActivity?.showProgressDialog()
        accountObserversRegistered = false
        profileViewModel.getProfileInformation(true).nonNull()
            .observe(viewLifecycleOwner) {
                // Runs on a non-null profile emission or on error, so the account fetch and child
                // screens load once per view, even when the profile request fails.
                onProfileInfoRetrieved()
            }

        // A profile error shows the error dialog but still goes on to the account fetch, subject
        // to the same once-only guard.
        profileViewModel.errorLiveData.nonNullError().observeError(viewLifecycleOwner) {
            showErrorDialog(it)
            onProfileInfoRetrieved()
        }

    }

    private fun observeDrivingLicenceEdition() {
        drivingLicenseViewModel.isDrivingLicenseSet.nonNull().observe(viewLifecycleOwner) { isSet ->
            if (isSet) {
                // Assumes the root view is a ViewGroup whose first child is a NestedScrollView;
                // any other layout throws a ClassCastException here.
                val scrollView = (view as ViewGroup).getChildAt(0) as NestedScrollView
                scrollView.post { scrollView.fullScroll(NestedScrollView.FOCUS_DOWN) } // To display the bottom of the professional info screen
                drivingLicenseViewModel.reinitLiveDatas()
            }
        }
    }

    /**
     * Uses replace, so each call drops any earlier section fragments in these containers and adds
     * new instances.
     */
    private fun initAdapter() {

        childFragmentManager.beginTransaction().apply {
            replace(R.id.competenceAndAbilitiesFragment, TrainingAndAbilitiesFragment())
            replace(R.id.researchCriteriaFragment, ResearchCriteriaFragment())
            replace(R.id.mobilityFragment, MobilityFragment())
        }.commit()

    }

    @SuppressLint("DefaultLocale")
    override fun observeViewModel() {
        associateViewModel.getAssociate().nonNull().observe(viewLifecycleOwner) { associate ->
            val firstname = if (associate.firstName?.length ?: 0 > 0) associate.firstName!! else " "
            val lastName = if (associate.name?.length ?: 0 > 0) associate.name!! else " "
            binding?.tvName?.text = context?.getString(
                R.string.complete_name,
                firstname.replaceFirstChar { it.uppercase(Locale.ROOT) },
                lastName.replaceFirstChar { it.uppercase(Locale.ROOT) })
            setAssociateNumberTextDisposition()

            // Candidates get the number container hidden; any other associate has its id shown as
            // the interim number.
            if (associate.isCandidate) {
                binding?.interimNumberContainer?.makeInvisible()
            } else {
                binding?.tvInterimNumber?.let {
                    it.text = associate.id
                }
            }
        }

    }

    /**
     * Refreshes the availability-date child's display before handing back navigation to the base
     * class.
     */
    override fun onNavigateBack(): Unit? {
        availabilityDateFragment.updateAvailabilityDateDisplay()
        return super.onNavigateBack()
    }

    private fun setAssociateNumberTextDisposition() {
        // Under a French locale the number container lays its children side by side; under any
        // other locale it stacks them.
        binding?.interimNumberContainer?.orientation =
            if (LocaleUtils.isFrench()) LinearLayout.HORIZONTAL
            else LinearLayout.VERTICAL

    }

    override fun initViewBinding(view: View) {
        binding = FragmentProfessionalInfoBinding.bind(view)
    }

}
