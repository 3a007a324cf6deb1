/*
 * Shows the details of the POA justification selected in the activity-wide
 * JustificationsViewModel: info cards, a hosting-option radio group that swaps between
 * HostedFragment and TenantOrLandlordFragment in one child frame, and a single button that either
 * sends documents or returns. Data arrives through observers. The selected justification fills the
 * texts and, once a document exists, loads POAAddedDocumentFragment. The fragment-scoped
 * POASharedViewModel holds the uploaded documents and carries delete, send, replace and
 * button-visibility events. Back presses go through a callback that asks for confirmation while
 * uploaded documents are pending. observeViewModel writes to infoCardsListAdapter, which initView
 * creates, so initView has to run first.
 */
package com.tormeria.interimaires.app.justificatives.fragment

import android.app.AlertDialog
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.tormeria.interimaires.App
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.common.view.DividerItemDecorator
import com.tormeria.interimaires.app.container.AbstractManpowerFragment
import com.tormeria.interimaires.app.enums.UserStatus
import com.tormeria.interimaires.app.justificatives.fragment.adapter.InfoCardsListAdapter
import com.tormeria.interimaires.app.justificatives.model.Justification
import com.tormeria.interimaires.app.justificatives.model.JustificationType
import com.tormeria.interimaires.app.justificatives.model.StatusEnum
import com.tormeria.interimaires.app.justificatives.viewmodel.JustificationsError
import com.tormeria.interimaires.app.justificatives.viewmodel.JustificationsViewModel
import com.tormeria.interimaires.app.justificatives.viewmodel.POASharedViewModel
import com.tormeria.interimaires.app.utils.dialogs.DialogsUtils
import com.tormeria.interimaires.app.utils.userstatus.UserStatusUtils
import com.tormeria.interimaires.app.makeGone
import com.tormeria.interimaires.app.makeVisible
import com.tormeria.interimaires.app.setVisibility
import com.tormeria.interimaires.app.showErrorMessageDialog
import com.tormeria.interimaires.app.showWithTextColor
import com.tormeria.interimaires.app.getMainActivity
import com.tormeria.interimaires.databinding.FragmentPoaJustificationDetailsBinding

class POAJustificationDetailsFragment :
    AbstractManpowerFragment<FragmentPoaJustificationDetailsBinding>() {

    override var layoutRes: Int = R.layout.fragment_poa_justification_details
    override val titleRes: Int = -1
    override var headerColor: Int = R.color.documents_color

    override var isSubFragment: Boolean = true

    /**
     * Scoped to the activity, so the selection, loading and error state are shared with other
     * fragments using the same scope.
     */
    private val justificationsViewModel: JustificationsViewModel by activityViewModels()

    /**
     * Null until the first non-null selection arrives; the later `!!` uses in deleteDocument and
     * the replace observer depend on it being set by then.
     */
    var justificationType: JustificationType? = null

    private lateinit var infoCardsListAdapter: InfoCardsListAdapter

    /**
     * Scoped to this fragment, so the uploaded document list and the request flags it holds last
     * only as long as this fragment.
     */
    private val sharedViewModel: POASharedViewModel by viewModels()

    /**
     * Read by sendDocument, deleteDocument and the replace observer; reaching any of them before
     * `selected` emits a justification throws, because the property is still uninitialized.
     */
    lateinit var justificationDetails: Justification

    private var backCallback: OnBackPressedCallback? = null

    override fun initView() {

        //list adapter for the info cards about the justification
        binding?.apply {
            rvInfoCards.apply {
                //layout manager for the info cards recycler view
                layoutManager = LinearLayoutManager(context)

                // The adapter and divider are created only on the first pass; later calls to
                // initView reuse the existing adapter.
                if (!this@POAJustificationDetailsFragment::infoCardsListAdapter.isInitialized && context != null) {

                    infoCardsListAdapter = InfoCardsListAdapter(requireContext())

                    val dividerItemDecorator: DividerItemDecorator = DividerItemDecorator(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.justifications_list_divider
                        )!!
                    )
                    addItemDecoration(dividerItemDecorator)
                }

                adapter = infoCardsListAdapter
            }
        }

        // Hidden until the showSendButton observer or a successful send makes it visible.
        binding?.btSaveOrReturn?.makeGone()
        binding?.btSaveOrReturn?.setOnClickListener {

            val sequence = binding?.btSaveOrReturn?.text

            // The button's current label decides its role. With the pj_send_documents label it
            // sends as a multi-document post. Any other label, which is pj_back_to_justifications
            // after a send, makes it act as a return button.
            if (sequence == getString(R.string.pj_send_documents)) {

                sendDocument(true)

            } else {//the button is now the return button (back to justifications)
                // The return is tracked only for INTERIM users.
                if (UserStatusUtils.getUserStatus() == UserStatus.INTERIM) {
                    App.getNspTracker().trackBackToJustifications()
                }
                getMainActivity()?.onBackPressed()
            }
        }

        val onBackPressedDispatcher = requireActivity().onBackPressedDispatcher
        // The callback is registered disabled and tied to this fragment's lifecycle, so system
        // back passes straight through until onNavigateBack enables it. Before it forwards the
        // press to onBackPressed, it disables itself so that the dispatcher does not hand the same
        // press back to it.
        backCallback = onBackPressedDispatcher.addCallback(this, false) {

            if (isEnabled) {

                val fragment = this@POAJustificationDetailsFragment.getMainActivity()
                    ?.supportFragmentManager?.findFragmentById(R.id.main_container)

                // The confirmation flow runs only while this fragment is the one shown in
                // main_container; otherwise the press is passed on.
                if (fragment is POAJustificationDetailsFragment) {
                    onBackButtonAction(this)
                } else {
                    isEnabled = false
                    this@POAJustificationDetailsFragment.getMainActivity()?.onBackPressed()
                }
            } else {
                isEnabled = false
                this@POAJustificationDetailsFragment.getMainActivity()?.onBackPressed()
            }
        }

        // The header back button uses the same flow as system back, sharing the same callback so
        // the callback's enabled state stays consistent.
        this.bindingFragmentContainer.mainHeader.headerBackButton.setOnClickListener {
            onBackButtonAction(backCallback)
        }

        listenRadioButtons()
    }

    /**
     * With uploaded documents pending, the user must confirm before leaving. Confirming disables
     * the callback and then calls onBackPressed, so the press reaches the next handler. Cancelling
     * re-enables the callback so the next back press asks again. With no documents, it leaves at
     * once.
     */
    private fun onBackButtonAction(onBackPressedCallback: OnBackPressedCallback?){
        val documentList =sharedViewModel.uploadedDocumentList

        if (!documentList.isNullOrEmpty()) {

            val alertDialog: AlertDialog =
                AlertDialog.Builder(context)
                    .setMessage(R.string.pj_quit_page_confirmation)
                    .setPositiveButton(R.string.confirm) { _, _ ->

                        onBackPressedCallback?.isEnabled =
                            false

                        getMainActivity()?.onBackPressed()

                    }
                    .setNegativeButton(R.string.cancel) { _, _ ->
                        onBackPressedCallback?.isEnabled =
                            true
                    }
                    .setCancelable(false)
                    .create()

            alertDialog.showWithTextColor()

        } else {
            onBackPressedCallback?.isEnabled = false
            getMainActivity()?.onBackPressed()
        }
    }

    /**
     * The scroll is posted 100 ms later on the scroll view's queue, so it runs after the frame
     * that loadChildFragment has just made visible has been laid out. It does nothing once the
     * view is gone.
     */
    private fun automaticScroll(scrollY: Int) {
        if (binding?.mainScroll != null) {

            binding?.mainScroll?.postDelayed({
                binding?.mainScroll?.smoothScrollTo(0, scrollY)
            }, 100)
        }
    }

    /**
     * Changing the option while documents are uploaded asks first. Confirming discards them
     * through clearData and loads the matching child. Cancelling removes the listener, re-checks
     * the other option (the previous one, since there are only two) and installs the listener
     * again, so the programmatic check does not reopen the dialog.
     */
    private fun listenRadioButtons() {
        binding?.apply {

            val radioButtonsGroup = rgHostingOptionsInclude.rgHostingOptions
            radioButtonsGroup.setOnCheckedChangeListener { _, id ->


                val documentList =sharedViewModel.uploadedDocumentList

                if (!documentList.isNullOrEmpty()) {

                    val alertDialog: AlertDialog =
                        AlertDialog.Builder(context)
                            .setMessage(R.string.pj_modify_selection_confirmation)
                            .setPositiveButton(R.string.confirm) { _, _ ->

                                sharedViewModel.clearData()

                                switchRadioButton(id)
                            }
                            .setNegativeButton(R.string.cancel) { _, _ ->
                                clearRadioButtonSelection()

                                binding?.rgHostingOptionsInclude?.rgHostingOptions
                                    ?.check(getSecondaryRadioButton(id))

                                listenRadioButtons()
                            }
                            .setCancelable(false)
                            .create()

                    alertDialog.showWithTextColor()

                } else {
                    switchRadioButton(id)
                }
            }

            val checkedRadioButtonId = radioButtonsGroup.checkedRadioButtonId

            if (checkedRadioButtonId > -1) {
                radioButtonsGroup.check(checkedRadioButtonId)
            }
        }
    }

    /**
     * Maps one option to the other. For example, rb_tenant_or_landlord gives rb_hosted, and any
     * other id, rb_hosted included, gives rb_tenant_or_landlord.
     */
    private fun getSecondaryRadioButton(radioButtonId: Int): Int {
        return if (R.id.rb_tenant_or_landlord == radioButtonId) {
            R.id.rb_hosted
        } else {
            R.id.rb_tenant_or_landlord
        }
    }

    /**
     * Ids other than the two options, such as -1 from a cleared group, load nothing. The hosted
     * choice is tracked only once a justification type is known.
     */
    private fun switchRadioButton(radioButtonId: Int) {
        when (radioButtonId) {
            R.id.rb_hosted -> {

                justificationType?.let {
                    App.getNspTracker().trackPOAOptionSelection(
                        getString(R.string.pj_jdom_tracking_hosted_selection)
                    )
                }

                loadChildFragment(HostedFragment(), CHILD_FRAGMENT)
            }
            R.id.rb_tenant_or_landlord -> {
                loadChildFragment(TenantOrLandlordFragment(), CHILD_FRAGMENT)
            }
            else -> {}
        }
    }

    /**
     * Replacing the content of fl_poa_tenant keeps at most one child shown. Every child is added
     * under the CHILD_FRAGMENT tag, which is what removeChildFragment looks up. The commit is
     * asynchronous.
     */
    private fun loadChildFragment(fragment: Fragment, tag: String) {
        val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
        transaction.setReorderingAllowed(true).replace(R.id.fl_poa_tenant, fragment, CHILD_FRAGMENT)
        transaction.commit()

        binding?.gpJustificationFrame?.makeVisible()

        binding?.rgHostingOptionsInclude?.root?.let {
            automaticScroll(it.bottom)
        }
    }

    override fun observeViewModel() {

        justificationsViewModel.selected.observe(
            viewLifecycleOwner
        ) { justification ->

            if (justification == null) return@observe

            justificationDetails = justification
            justificationType = justificationDetails.type

            justificationType?.let { type ->

                setHeaderText(type.titleRes)

                infoCardsListAdapter.apply {
                    infoCardsList = type.infoList
                    documentStatus = justificationDetails.status
                }

                binding?.tvJustificationSubtitle?.text = getString(type.subTitleRes)

                binding?.tvJustificationDesc?.text = getString(type.descRes)

                // Any status other than MISSING means a document is already on file, so the
                // added-document view replaces the option choice.
                if (justificationDetails.status != StatusEnum.MISSING) {
                    loadChildFragment(POAAddedDocumentFragment(), CHILD_SENT_FRAGMENT)
                    binding?.gpHostingOptions?.makeGone()
                }

                App.getNspTracker().trackJustificationDetailOpened(
                    getString(
                        type.trackingTitleRes
                    )
                )
            }
        }

        // A null payload counts as not the last document.
        sharedViewModel.deleteRequest.observe(
            viewLifecycleOwner
        ) { isLastDocument ->
            showDocumentDeletionConfirmationDialog(
                isLastDocument == true
            )
        }

        // The label is reset to "send" on every emission, overwriting a "back" label, before the
        // visibility is applied.
        sharedViewModel.showSendButton.observe(
            viewLifecycleOwner
        ) { showSendButton ->
            binding?.btSaveOrReturn?.setText(R.string.pj_send_documents)
            changeSendOrGoBackButtonVisibility(showSendButton)
        }

        // The flag is set back to false after handling, because LiveData hands its last value to
        // new observers and would otherwise send again when the view is recreated.
        sharedViewModel.sendRequest.observe(
            viewLifecycleOwner
        ) { sendRequest ->
            if (sendRequest == true) {
                sendDocument(false)
                sharedViewModel.notifySendDocumentRequest(false)
            }
        }

        // Replacing returns the screen to the option choice and reselects the same justification
        // id with no justification object, then clears the flag so it is handled once.
        sharedViewModel.replaceDocument.observe(
            viewLifecycleOwner
        ) { replaceDocument ->
            if (replaceDocument == true) {

                binding?.gpHostingOptions?.makeVisible()

                removeChildFragment()

                binding?.gpJustificationFrame?.makeGone()

                justificationsViewModel.select(justificationType!!, null, justificationDetails.id)

                sharedViewModel.notifyReplaceDocument(false)
            }
        }

        // Observed with the fragment itself as owner, not the view's owner. On an error, the
        // shared data is discarded and the fragment reloaded, and the value is set to null so the
        // same error is not shown again.
        justificationsViewModel.errorPJLiveData.observe(
            this
        ) { error: JustificationsError? ->

            if (error != null) {

                getMainActivity()?.hideProgressDialog()

                // A lost connection gets its own no-internet dialog; every other error shows its
                // message and technical detail.
                if (error.messageIdRes == R.string.not_connected_to_network) {
                    DialogsUtils.createErrorDialog(
                        requireActivity(),
                        R.string.no_internet_connection
                    )
                        .show()
                } else {
                    showErrorMessageDialog(error.messageIdRes, error.technicalMessage)
                }
                sharedViewModel.clearData()
                getMainActivity()?.reloadFragment(this.javaClass)
                justificationsViewModel.errorPJLiveData.value = null
            }
        }
    }

    /**
     * A null state hides and disables the button. True or false shows it, enabled or disabled to
     * match.
     */
    private fun changeSendOrGoBackButtonVisibility(state: Boolean?) {

        val button = binding?.btSaveOrReturn

        if (state == null) {
            button?.isEnabled = false
            button?.setVisibility(false)
        } else {
            button?.isEnabled = state
            button?.setVisibility(true)
        }
    }

    /**
     * The listener is removed before clearCheck so clearing does not fire switchRadioButton or the
     * confirmation dialog. Callers must call listenRadioButtons again to restore it.
     */
    private fun clearRadioButtonSelection(){
        binding?.rgHostingOptionsInclude?.rgHostingOptions?.setOnCheckedChangeListener(null)
        binding?.rgHostingOptionsInclude?.rgHostingOptions?.clearCheck()
    }

    /**
     * Pressing OK relabels the button with pj_back_to_justifications, so its next click returns
     * instead of sending.
     */
    private fun showDocumentsSentDialog(isMulti: Boolean) {
        val alertDialog: AlertDialog =
            AlertDialog.Builder(context)
                .setMessage(
                    if (isMulti) R.string.pj_documents_sent_multi else R.string.pj_documents_sent
                )
                .setPositiveButton(R.string.ok) { _, _ ->
                    App.getNspTracker().trackDocumentSentPopinClick()
                    binding?.btSaveOrReturn?.text =
                        getString(R.string.pj_back_to_justifications)
                }
                .create()

        alertDialog.showWithTextColor()
    }

    private fun removeChildFragment() {
        val transaction = childFragmentManager.beginTransaction()
        transaction.setReorderingAllowed(true)
        // Only the child under CHILD_FRAGMENT is removed. The transaction is committed even when
        // no child is found, and then it is empty.
        val fragment = childFragmentManager.findFragmentByTag(CHILD_FRAGMENT)
        if (fragment != null) {
            transaction.remove(fragment)
        }
        transaction.commit()
    }

    private fun deleteDocument() {

        getMainActivity()?.showProgressDialog()

        // Each call returns a new LiveData and adds an observer bound to the view's lifecycle, so
        // the observer stays until the view is destroyed.
        val docLiveData =
            justificationsViewModel.deleteDocument(justificationDetails.id, justificationDetails)

        docLiveData.observe(viewLifecycleOwner) { justification: Justification? ->

            if (justification != null) {
                // If no document remains (status MISSING), the screen goes back to the option
                // choice and the selection keeps only the id. Otherwise the updated justification
                // is stored and reselected, and the button is hidden.
                if (justification.status == StatusEnum.MISSING) {

                    binding?.gpHostingOptions?.makeVisible()

                    removeChildFragment()

                    sharedViewModel.clearData()

                    clearRadioButtonSelection()

                    listenRadioButtons()

                    binding?.gpJustificationFrame?.makeGone()

                    justificationsViewModel.select(justificationType!!, null, justificationDetails.id)
                } else {
                    justificationDetails = justification
                    justificationsViewModel.select(justificationType!!, justification, justificationDetails.id)
                    clearRadioButtonSelection()
                    listenRadioButtons()
                    binding?.btSaveOrReturn?.makeGone()
                }
            }

            // The progress dialog is hidden on every emission, a null result included.
            getMainActivity()?.hideProgressDialog()
        }
    }

    private fun showDocumentDeletionConfirmationDialog(isLastDocument: Boolean) {
        val alertDialog: AlertDialog =
            AlertDialog.Builder(context)
                .setMessage(R.string.pj_document_deletion_confirmation)
                .setPositiveButton(R.string.confirm) { _, _ ->
                    if (isLastDocument) {
                        deleteDocument()
                    } else {
                        binding?.btSaveOrReturn?.isEnabled = false
                    }
                }
                .setNegativeButton(
                    R.string.cancel
                ) { _, _ -> }
                .setCancelable(false)
                .create()

        alertDialog.showWithTextColor()
    }

    private fun sendDocument(isPostingMulti: Boolean) {

        // Observers left from an earlier send are removed first, so repeated sends do not stack
        // observers that would each show a dialog.
        justificationsViewModel.loading.removeObservers(viewLifecycleOwner)
        justificationsViewModel.newJustification.removeObservers(this)

        justificationsViewModel.loading.observe(viewLifecycleOwner) { loading: Boolean ->
            if (loading) {
                getMainActivity()?.showProgressDialog()
            } else {
                getMainActivity()?.hideProgressDialog()
            }
        }

        justificationsViewModel.newJustification.observe(
            this
        ) { justification: Justification? ->

            if (justification != null) {

                // On success the uploaded list is emptied, and then the screen switches to the
                // added-document view with a return button. The new justification is selected with
                // no id. The current new justification is cleared so it is not delivered again.
                sharedViewModel.setDocumentList(arrayListOf())

                binding?.gpHostingOptions?.makeGone()

                loadChildFragment(POAAddedDocumentFragment(), CHILD_SENT_FRAGMENT)

                val justificationType = justification.type

                if (justificationType != null) {
                    justificationsViewModel.select(
                        justificationType,
                        justification,
                        null
                    )
                }

                changeSendOrGoBackButtonVisibility(true)
                binding?.btSaveOrReturn?.text =
                    (getString(
                        R.string.pj_back_to_justifications))

                showDocumentsSentDialog(isPostingMulti)

                justificationsViewModel.clearCurrentNewJustification()
            }

        }

        // The request goes out only after both observers are attached, so loading and result
        // updates are not missed.
        justificationsViewModel.sendDocument(
            justificationDetails, sharedViewModel.uploadedDocumentList
        )
    }

    override fun onNavigateBack(): Unit? {
        // Enabling the callback makes the next system back press go through onBackButtonAction.
        backCallback?.isEnabled = true
        return super.onNavigateBack()
    }

    companion object {
        /**
         * Tag used by loadChildFragment and removeChildFragment.
         */
        const val CHILD_FRAGMENT: String = "CHILD_FRAGMENT"
        const val CHILD_SENT_FRAGMENT: String = "CHILD_SENT_FRAGMENT"
    }

    override fun initViewBinding(view: View) {
        binding = FragmentPoaJustificationDetailsBinding.bind(view)
    }
}
