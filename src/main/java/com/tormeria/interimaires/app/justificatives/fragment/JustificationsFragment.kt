/*
 * Shows the user's justification documents, a notification area built from them and an expandable
 * list of the remaining notifications, and routes taps or a pending automatic launch type to a
 * detail screen. initView sets up the texts and both adapters, shows a progress dialog and
 * observes errors and the justifications stream before asking the view model to fetch. Each
 * emission hides the progress, fills the adapters and rebuilds the notification area. If the view
 * model holds an autoNavigation type, navigationToLogic runs once and clears it.
 * blockDetailButtons is set by an error and cleared by data, and it gates only user taps.
 */
package com.tormeria.interimaires.app.justificatives.fragment

import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.tormeria.interimaires.App
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.getColor
import com.tormeria.interimaires.app.mainActivity
import com.tormeria.interimaires.app.makeGone
import com.tormeria.interimaires.app.makeVisible
import com.tormeria.interimaires.app.nonNull
import com.tormeria.interimaires.app.nonNullError
import com.tormeria.interimaires.app.observeError
import com.tormeria.interimaires.app.setBoldWithColor
import com.tormeria.interimaires.app.setUrlWithColor
import com.tormeria.interimaires.app.showErrorDialog
import com.tormeria.interimaires.app.container.AbstractManpowerFragment
import com.tormeria.interimaires.app.container.view.fragment.WebViewFragment
import com.tormeria.interimaires.app.justificatives.NotificationsUtils
import com.tormeria.interimaires.app.justificatives.fragment.adapter.JustificationsAdapter
import com.tormeria.interimaires.app.justificatives.fragment.adapter.NotificationListAdapter
import com.tormeria.interimaires.app.justificatives.fragment.drivinglicense.DrivingLicenseSelectorFragment
import com.tormeria.interimaires.app.justificatives.interfaces.IOnDocumentClickListener
import com.tormeria.interimaires.app.justificatives.model.Justification
import com.tormeria.interimaires.app.justificatives.model.JustificationType
import com.tormeria.interimaires.app.justificatives.model.StatusEnum
import com.tormeria.interimaires.app.justificatives.viewmodel.DrivingLicenseSharedViewModel
import com.tormeria.interimaires.app.justificatives.viewmodel.JustificationsViewModel
import com.tormeria.interimaires.app.utils.logs.ManpoLog
import com.tormeria.interimaires.app.utils.tracking.Tracker
import com.tormeria.interimaires.databinding.FragmentJustificationsBinding

class JustificationsFragment : AbstractManpowerFragment<FragmentJustificationsBinding>(),
    IOnDocumentClickListener {

    private val TAG = JustificationsFragment::class.java.simpleName

    /**
     * Scoped to the activity, so its state, including the current selection and autoNavigation,
     * outlives this fragment and is shared with the detail screens.
     */
    private val justificationsViewModel: JustificationsViewModel by activityViewModels()

    private val drivingLicenseSharedViewModel: DrivingLicenseSharedViewModel by activityViewModels()

    /**
     * True from an error emission until the next data emission; onClickListener ignores taps while
     * it is set, but automatic navigation does not check it.
     */
    private var blockDetailButtons = false

    private lateinit var justificationAdapter: JustificationsAdapter

    private lateinit var notificationListAdapter: NotificationListAdapter

    /**
     * Returns nothing because all observation is registered in initView.
     */
    override fun observeViewModel() = Unit

    override val titleRes = R.string.pj_justifications
    override var isSubFragment = true
    override val trackingMethod = Tracker::trackJustificationsPage
    override var headerColor = R.color.documents_color

    override var layoutRes: Int = R.layout.fragment_justifications
    override fun initView() {
        initExceptContractsText()
        initUrlText()
        setJustificationsList()
        setNotificationsList()

        // Hidden again by the justifications observer when data arrives.
        mainActivity?.showProgressDialog()
        justificationsViewModel.errorMainPage.nonNullError().observeError(this) {
            blockDetailButtons = true
            showErrorDialog(R.string.server_internal_error)
        }

        // Clears any selection left in the activity-scoped view model before new data can trigger
        // navigation.
        justificationsViewModel.clearCurrentSelectedJustification()
        justificationsViewModel.justifications.nonNull().observe(viewLifecycleOwner) { justifications ->
            mainActivity?.hideProgressDialog()
            blockDetailButtons = false
            // With no data, both lists are emptied and any auto-navigation still runs with a null
            // justification, so navigationToLogic either opens the driving licence selector or the
            // detail page resolved by category.
            if (justifications.isNullOrEmpty()) {
                justificationAdapter.data = emptyList()
                initNotificationView(emptyList())
                justificationsViewModel.autoNavigation?.let { launchType ->
                    navigationToLogic(launchType, null)
                }
            } else {
                justificationAdapter.data = justifications
                initNotificationView(justifications)
                justificationsViewModel.autoNavigation?.let { launchType ->
                    val launchJustification = justifications.find { it.type == launchType }
                    navigationToLogic(launchType, launchJustification)
                    return@observe
                }
            }
        }

        // Fetching after the observers are registered lets the first result reach them.
        justificationsViewModel.fetchJustificationsData()
    }

    private fun goToConfidentialityPoliciesFragment() {
        mainActivity?.goToSubFragment(
            WebViewFragment.newInstance(
                getString(R.string.privacy_policy_link),
                R.string.pj_privacy_info_title
            )
        )
    }

    private fun initUrlText() {
        val string = SpannableString(getString(R.string.pj_privacy_info))

        val chunk = getString(R.string.pj_privacy_info_highlight)
        string.setUrlWithColor(
            chunk,
            chunk,
            getColor(R.color.dark_orange),
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    goToConfidentialityPoliciesFragment()
                    App.getNspTracker().trackJustificationPrivacyPolicy()
                }
            })
        binding?.tvInfo?.let { tvInfo ->
            tvInfo.text = string
            tvInfo.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun setJustificationsList() {
        context?.let { context ->
            justificationAdapter = JustificationsAdapter(binding?.justificationsFragmentContent!!, this)
            binding?.rvJustificativesStatus?.adapter = justificationAdapter
            binding?.rvJustificativesStatus?.layoutManager = LinearLayoutManager(context)
        }
    }

    private fun setNotificationsList() {
        binding?.rvNotifications?.let { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            // Creates the adapter only once per fragment instance, so a recreated view reuses the
            // same adapter and its list.
            if (!::notificationListAdapter.isInitialized && recyclerView.context != null) {
                notificationListAdapter =
                    NotificationListAdapter(requireContext(), ::onClickListener)
            }
            recyclerView.adapter = notificationListAdapter
        }
    }

    private fun initNotificationView(justifications: List<Justification>) {
        // Drops MISSING entries of non-driving-licence types when that type appears more than
        // once. For example, with two ID entries, one MISSING and one VALID, the MISSING one is
        // dropped, while a lone MISSING ID is kept and driving licence entries are never dropped.
        val filteredList = justifications
            .filterNot { justification ->
                val justificationCount = justifications.count { it.type == justification.type }
                justificationCount > 1 && (justification.status == StatusEnum.MISSING && justification.type != JustificationType.DRIVING_LICENCE)
            }
        val urgentNotification =
            NotificationsUtils.getMissingJustificationNotifications(filteredList)
        // Unlike the urgent list, this one is built from the unfiltered justifications and sorted
        // by type.
        val notificationList =
            NotificationsUtils.getJustificationNotificationList(justifications)
                .sortedBy { it.justification.type }.toMutableList()

        // There are three states: an urgent card for missing documents, otherwise the first
        // regular notification in its own card, otherwise the whole notification area hidden.
        if (urgentNotification.isNotEmpty()) {
            binding?.notificationCard?.makeGone()
            binding?.llNotificationsView?.makeVisible()
            binding?.notificationBackground?.makeVisible()
            binding?.backgroundCard?.makeVisible()
            binding?.missingNotificationCard?.apply {
                makeVisible()
                // The quantity string follows the count; two missing documents select the plural
                // form with 2 inserted.
                setTitle(requireContext().resources.getQuantityString(
                    R.plurals.pj_document_status_missing_notification,
                    urgentNotification.size,
                    urgentNotification.size
                ))
                setElements(urgentNotification)
            }
            // In the urgent state every regular notification goes to the expandable list, so the
            // see-more button is shown whenever there is at least one.
            binding?.cvSeeMoreOrLess?.visibility =  if (notificationList.isEmpty()) View.GONE else View.VISIBLE
        } else {
            if (notificationList.isNotEmpty()) {
                binding?.missingNotificationCard?.makeGone()
                binding?.llNotificationsView?.makeVisible()
                binding?.notificationBackground?.makeVisible()
                binding?.backgroundCard?.makeVisible()
                binding?.notificationCard?.apply {
                    makeVisible()
                    setFormattedText(notificationList[0].formattedNotificationText)
                    setIcon(notificationList[0].notificationType.iconRes)
                    setCtaText(notificationList[0], ::onClickListener)
                }
                // The first notification is already shown in the card, so removing it keeps it out
                // of the expandable list.
                notificationList.removeAt(0)
                binding?.cvSeeMoreOrLess?.visibility =  if (notificationList.isEmpty()) View.GONE else View.VISIBLE
            } else {
                binding?.llNotificationsView?.makeGone()
                binding?.notificationBackground?.makeGone()
                binding?.backgroundCard?.makeGone()
            }
        }

        // "See More" / "Less" for notification list
        if (notificationList.isNotEmpty()) {
            // Restyles whatever label the button currently shows; the helper also writes the
            // styled text back to the view.
            val buttonTextSeeMore = binding?.tvSeeMoreOrLess?.text.toString()
            decorateSeeMoreOrLessButton(buttonTextSeeMore)
            // The click listener is replaced on each emission. It swaps the label between
            // display_more and display_less by comparing plain strings, and the list is visible
            // only while the label reads display_less.
            binding?.cvSeeMoreOrLess?.setOnClickListener {
                binding?.tvSeeMoreOrLess?.let { tvSeeMoreOrLess ->
                    val buttonText = if (tvSeeMoreOrLess.text.toString() == getString(R.string.display_less)) {
                        getString(R.string.display_more)
                    } else {
                        getString(R.string.display_less)
                    }
                    tvSeeMoreOrLess.text = decorateSeeMoreOrLessButton(buttonText)
                    binding?.rvNotifications?.visibility = if (tvSeeMoreOrLess.text.toString() == getString(R.string.display_less)) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
            }
        }

        // Set on every emission, even when empty, so the adapter never keeps an older list.
        notificationListAdapter.notificationList = notificationList
    }

    /**
     * Makes the whole text bold in dark orange and underlined, puts it on the button label and
     * returns it, so callers that assign the result set the same text twice.
     */
    private fun decorateSeeMoreOrLessButton(text: String): SpannableString {
        val spannableString = SpannableString(text)
        spannableString.setBoldWithColor(text, text, getColor(R.color.dark_orange))
        spannableString.setSpan(UnderlineSpan(), 0, spannableString.length, 0)
        binding?.tvSeeMoreOrLess?.text = spannableString
        return spannableString
    }

    private fun initExceptContractsText() {
        val string = SpannableString(getString(R.string.pj_justifications_section_description))
        val chunk = getString(R.string.pj_except_contract_highlight)
        // Bolds only the highlight substring inside the section description.
        string.setBoldWithColor(chunk, chunk, getColor(R.color.black))
        binding?.tvJustificationsSectionDesc?.text = string
    }

    /**
     * An UPDATE status needs a declined motive code, and a DECLINED status needs a rejection
     * motive code. Missing either logs the justification's text, shows a server error dialog and
     * returns false; all other statuses pass.
     */
    private fun validateRetrievedData(justification: Justification): Boolean {
        if (justification.status == StatusEnum.UPDATE && justification.justifDeclinedMotiveCode == null) {
            ManpoLog.error(
                TAG,
                "validateRetrievedData UPDATE Error",
                Exception(justification.toString())
            )
            showErrorDialog(R.string.server_internal_error)
            return false
        }
        if (justification.status == StatusEnum.DECLINED && justification.justifRejectionMotiveCode == null) {
            ManpoLog.error(
                TAG,
                "validateRetrievedData DECLINED Error",
                Exception(justification.toString())
            )
            showErrorDialog(R.string.server_internal_error)
            return false
        }

        return true
    }

    /**
     * Has three paths: the driving licence selector when there is no licence entry, the detail for
     * an existing justification, or the detail for a type resolved by category with no
     * justification. Auto-navigation is cleared on every path.
     */
    private fun navigationToLogic(
        type: JustificationType,
        justification: Justification?
    ) {
        if (type == JustificationType.DRIVING_LICENCE && justification == null) {
            // Open driving license selector if the user has no driving license
            App.getNspTracker().trackDrivingLicenseSelectorOpened()
            // Resets the shared licence state before the selector opens, so that screen starts
            // empty.
            drivingLicenseSharedViewModel.clearData()
            mainActivity?.goToSubFragment(
                DrivingLicenseSelectorFragment.newInstance(),
                backStackName = "DrivingLicenseSelectorFragment"
            )

        } else if (justification != null) {
            // Invalid data stops navigation entirely, but autoNavigation is still cleared so the
            // next emission does not retry.
            if (!validateRetrievedData(justification)) {
                justificationsViewModel.clearAutoNavigation()
                return
            }
            // A justification with a null type opens nothing, though autoNavigation is still
            // cleared below.
            justification.type?.let {
                justificationsViewModel.clearCurrentSelectedJustification()
                justificationsViewModel.select(it, justification, null)
                trackOpenDetail(it, justification.justifCat)
                navigateToDetail(it)
            }
        } else {
            // Resolves the type from its raw type and category, using an empty category when it is
            // null; if the lookup finds nothing, no screen opens.
            JustificationType.getJustificationTypeByCategory(type.type, type.category?:"")?.let {
                justificationsViewModel.clearCurrentSelectedJustification()
                justificationsViewModel.select(it, null, null)
                trackOpenDetail(it)
                navigateToDetail(it)
            }
        }
        // Clearing here stops a later emission of the same data from navigating again.
        justificationsViewModel.clearAutoNavigation()
    }

    override fun onClickListener(type: JustificationType, justification: Justification?) {
        // Taps are ignored after a load error until fresh data arrives.
        if (blockDetailButtons) return

        navigationToLogic(type, justification)
    }

    private fun navigateToDetail(justificationType: JustificationType) {
        // Creates the detail screen from the type's fragmentClass; it reads its selection from the
        // shared view model set just before.
        mainActivity?.goToSubFragment(
            justificationType.fragmentClass.newInstance()
        )
    }

    private fun trackOpenDetail(justificationType: JustificationType, cat: String? = null) {
        // Tracks the click under the type's tracking title string.
        App.getNspTracker().trackJustificationDetailClick(
            getString(justificationType.trackingTitleRes)
        )
    }

    override fun initViewBinding(view: View) {
        // Binds the inflated view, so later binding calls succeed only after this runs.
        binding = FragmentJustificationsBinding.bind(view)
    }
}
