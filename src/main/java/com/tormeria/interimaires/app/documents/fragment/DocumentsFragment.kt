/*
 * Shows the documents home screen as a grid of menu entries filtered by user status, or a separate
 * guest layout when the user is a guest. initViewModel has DocumentsViewModel build its menu items
 * and, when they arrive, installs a grid layout and a MenuAdapter. The contracts count from the
 * activity's navigation view model then drives the pill on the contracts entry and the activity's
 * document counter. onItemClicked routes each entry to the resume manager, to an e-safe check, or
 * to the entry's own fragment, while the headerColor setter redraws the header each time initView
 * assigns it.
 */
package com.tormeria.interimaires.app.documents.fragment

import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.tormeria.interimaires.App
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.filterWithUserStatus
import com.tormeria.interimaires.app.makeGone
import com.tormeria.interimaires.app.makeVisible
import com.tormeria.interimaires.app.mainActivity
import com.tormeria.interimaires.app.nonNull
import com.tormeria.interimaires.app.container.AbstractManpowerFragment
import com.tormeria.interimaires.app.container.view.ResumeManagerFragment
import com.tormeria.interimaires.app.container.viewmodel.AssociateViewModel
import com.tormeria.interimaires.app.container.viewmodel.MainViewModel
import com.tormeria.interimaires.app.documents.viewmodel.DocumentsViewModel
import com.tormeria.interimaires.app.enums.UserStatus
import com.tormeria.interimaires.app.help.fragment.HelpFragment
import com.tormeria.interimaires.app.profile.model.MenuItem
import com.tormeria.interimaires.app.profile.ui.adapter.MenuAdapter
import com.tormeria.interimaires.app.profile.ui.adapter.MenuAdapter.IOnItemClick
import com.tormeria.interimaires.app.utils.tracking.Tracker
import com.tormeria.interimaires.app.utils.userstatus.UserStatusUtils
import com.tormeria.interimaires.databinding.FragmentDocumentsBinding
import kotlin.reflect.KFunction

class DocumentsFragment : AbstractManpowerFragment<FragmentDocumentsBinding>(), IOnItemClick {

    override var isSubFragment: Boolean = false
    override val titleRes: Int = R.string.documents_title
    override var layoutRes: Int = R.layout.fragment_documents
    override val trackingMethod: KFunction<Unit> = Tracker::trackDocumentsHome
    /**
     * Every assignment re-applies the header and repaints the nested scroll view: grey for interim
     * and candidate users, white for guests.
     */
    override var headerColor: Int = R.color.documents_color
        set(value) {
            field = value
            setHeader()
            val backgroundColor =
                if (!UserStatusUtils.isGuest) R.color.gallery_grey
                else R.color.white
            changeNestedScrollViewBackground(view, backgroundColor)
        }

    private val mainViewModel: MainViewModel by activityViewModels { viewModelFactory }
    private val documentsViewModel: DocumentsViewModel by viewModels { viewModelFactory }
    /**
     * Built with its constructor rather than through viewModelFactory, so it is a plain instance
     * owned by this fragment.
     */
    private val associateViewModel = AssociateViewModel()

    override fun onNavigateBack() {
        // Subscribes to the contracts count again before the parent handles the return, so the
        // pill and counter reflect the count fetched at that moment.
        observeViewModel()
        super.onNavigateBack()
    }

    override fun observeViewModel() {
        mainActivity?.navigationViewModel?.fetchNumberOfContracts()?.nonNull()?.observe(this) {
            // Assumes initViewModel has already installed a MenuAdapter on the list; the cast is
            // unchecked.
            val adapter = binding?.rvDocuments?.adapter as MenuAdapter

            for (item in adapter.itemsList) {
                // The contracts entry is found by its title resource, and the adapter is refreshed
                // for each match.
                if (item.titleRes == R.string.sign_my_contracts) {
                    // For example, 2 contracts to sign shows the pill, while 0 hides it.
                    item.isPillVisible = it.numberOfContractsToSign > 0
                    adapter.notifyDataSetChanged()
                }
            }
            // The activity counter receives the raw count, even when the adapter holds no
            // contracts entry.
            mainActivity?.setDocumentCounter(it.numberOfContractsToSign)
        }
    }

    override fun initView() {
        // Guests get the static guest container, and every other status gets the menu, the help
        // button and a status-specific description.
        if (UserStatusUtils.isGuest) {
            initViewForGuestUser()
        } else {
            initViewForInterimAndCandidateUser()
        }
    }

    private fun initViewForGuestUser() {
        headerColor = R.color.white

        binding?.apply {
            documentsContainer.makeGone()
            documentsGuestContainer.makeVisible()
        }
    }

    private fun initViewForInterimAndCandidateUser() {
        headerColor = R.color.documents_color

        binding?.helpButton?.setOnClickListener {
            mainActivity?.apply {
                setContractsToSignPill()
                hideProgressDialog()
                goToSubFragment(HelpFragment())
            }
        }
        setDescriptionText()
    }

    private fun setDescriptionText() {
        val userStatus = UserStatusUtils.getUserStatus()
        // Four texts are possible, chosen by the PJ flag and by CANDIDATE or INTERIM; any other
        // status leaves the sub-header text as it is in the layout.
        if (configurationManager.configuration.isPJActivated) {
            if (userStatus === UserStatus.CANDIDATE) {
                binding?.tvSubHeaderText?.setText(R.string.documents_sub_header_text_complete_candidate)
            } else if (userStatus === UserStatus.INTERIM) {
                binding?.tvSubHeaderText?.setText(R.string.documents_sub_header_text_complete_interim)
            }
        } else {
            if (userStatus === UserStatus.CANDIDATE) {
                binding?.tvSubHeaderText?.setText(R.string.documents_sub_header_text_cand)
            } else if (userStatus === UserStatus.INTERIM) {
                binding?.tvSubHeaderText?.setText(R.string.documents_sub_header_text)
            }
        }
    }

    override fun initViewBinding(view: View) {
        binding = FragmentDocumentsBinding.bind(view)
    }


    override fun initViewModel() {
        documentsViewModel.initMenuItems()
        documentsViewModel.menuItems.nonNull().observe(this) {
            binding?.rvDocuments?.run {
                // The column count comes from the view model instead of being fixed here.
                layoutManager = GridLayoutManager(context, documentsViewModel.nbItemsInLine)

                adapter = MenuAdapter(
                    context,
                    this@DocumentsFragment,
                    it.filterWithUserStatus(),
                    R.drawable.document_item_square
                )
            }

            mainActivity?.navigationViewModel?.fetchNumberOfContracts()?.nonNull()
                ?.observe(this) { vm ->
                    val displayPill = vm.numberOfContractsToSign > 0
                    // Sets the pill on the first entry equal to MenuItem.CONTRACTS in the
                    // unfiltered list, if there is one.
                    it.firstOrNull { s -> s == MenuItem.CONTRACTS }?.isPillVisible = displayPill
                }
        }
    }

    private fun goToESafe() {
        mainActivity?.run {

            // The dialog stays up until the dematerialisation check emits a value, which then
            // picks EsafeRedirectFragment for true and NoEsafeFragment for false.
            showProgressDialog()

            documentsViewModel.checkDematerialisationActivated()
                .nonNull()
                .observe(this@DocumentsFragment) {
                    hideProgressDialog()

                    goToSubFragment(
                        if (it) EsafeRedirectFragment()
                        else NoEsafeFragment()
                    )
                }
        }
    }

    override fun onItemClicked(item: MenuItem) {
        // Resumes and e-safe are matched by title resource; every other entry falls through to its
        // own fragment class.
        when (item.titleRes) {
            R.string.my_resumes -> {
                onResumesButtonClick(
                    ResumeManagerFragment.newInstance(
                        layoutRes = R.layout.fragment_resume,
                        titleRes = R.string.my_resumes,
                        sectionTitle = R.string.register_three_resumes_max,
                        isFromProfile = false
                    )
                )
            }

            R.string.e_safe_title_newline -> goToESafe()
            else -> {
                // Entries without a fragment do nothing when clicked.
                item.fragment?.let {
                    mainActivity?.goToSubFragment(it.newInstance())
                }
            }
        }
    }

    private fun onResumesButtonClick(fragment: AbstractManpowerFragment<*>) {
        mainActivity?.goToSubFragment(fragment)

        val associate = associateViewModel.getAssociate()
        // LiveData delivers an existing value inside observe while this fragment is active, so
        // tracking fires only if the associate is already available at that point.
        associate.nonNull().observe(this) {
            App.getNspTracker().trackDocumentsCV(it.isCandidate)
        }

        // The observer is removed right after registration, so no later associate update reaches
        // the tracker.
        associate.removeObservers(this)
    }
}
