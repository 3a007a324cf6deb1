/*
 * Shows the user's offer alerts in a single RecyclerView. A ConcatAdapter stacks six sections: a
 * title, an explanation, an empty-state image, a push-notification warning card, the alert list
 * and a create button. Each Success from OffersAlertsViewModel's alertsState sets the texts and
 * visibility of those sections and submits the list, and one-shot errors arrive separately through
 * the alertsEvent flow. Edit and delete requests come back as fragment results keyed "onEdit" and
 * "onDelete". The creation screen reports back through "onAlertCreated" and "onAlertUpdated",
 * which patch the view model's local list instead of fetching again.
 */
package com.tormeria.interimaires.app.offers.ui

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.tormeria.interimaires.App
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.common.view.HorizontalSpaceItemDecoration
import com.tormeria.interimaires.app.common.view.VerticalLastSpaceItemDecoration
import com.tormeria.interimaires.app.container.AbstractManpowerFragment
import com.tormeria.interimaires.app.getMainActivity
import com.tormeria.interimaires.app.getMainSupportFragmentManager
import com.tormeria.interimaires.app.toPx
import com.tormeria.interimaires.app.offers.model.OfferAlert
import com.tormeria.interimaires.app.offers.ui.OffersAlertCreationFragment.Companion.State
import com.tormeria.interimaires.app.offers.ui.adapter.ImageViewItemAdapter
import com.tormeria.interimaires.app.offers.ui.adapter.OffersAlertButtonAdapter
import com.tormeria.interimaires.app.offers.ui.adapter.OffersAlertsListAdapter
import com.tormeria.interimaires.app.offers.ui.adapter.OffersAlertsPushInfoViewAdapter
import com.tormeria.interimaires.app.offers.ui.adapter.SectionTitleViewAdapter
import com.tormeria.interimaires.app.offers.ui.adapter.SimpleTextViewAdapter
import com.tormeria.interimaires.app.offers.viewmodel.OffersAlertsViewModel
import com.tormeria.interimaires.app.showErrorDialog
import com.tormeria.interimaires.app.showWithTextColor
import com.tormeria.interimaires.app.utils.IntentUtils
import com.tormeria.interimaires.app.utils.NotificationUtils
import com.tormeria.interimaires.app.utils.UiState
import com.tormeria.interimaires.app.utils.connectivity.PlayServicesUtils
import com.tormeria.interimaires.app.utils.logs.ManpoLog
import com.tormeria.interimaires.app.utils.tracking.Tracker
import com.tormeria.interimaires.databinding.FragmentOffersAlertsBinding
import kotlinx.coroutines.flow.collect

/**
 * Fragment for displaying alerts and allowing users to perform CRUD operations on them.
 **/
class OffersAlertsFragment : AbstractManpowerFragment<FragmentOffersAlertsBinding>(), OffersAlertsListAdapter.OnItemClickListener {

    /**
     * Scoped to this fragment through viewModels, so the loaded alerts outlive configuration
     * changes but not this fragment.
     */
    private val alertsViewModel: OffersAlertsViewModel by viewModels { viewModelFactory }

    /**
     * Starts at a count of 0 until the first Success replaces the text.
     */
    private val sectionTitleViewAdapter by lazy { SectionTitleViewAdapter(getString(R.string.number_alerts, 0)) }
    private val alertsExplainAdapter by lazy { SimpleTextViewAdapter(getString(R.string.alerts_explain), true) }
    /**
     * The action opens this app's system settings so notifications can be turned back on;
     * activity?.let makes it a no-op once detached.
     */
    private val pushInfoAdapter by lazy {
        OffersAlertsPushInfoViewAdapter(false, 8, 0) {
            activity?.let { IntentUtils.openAppSettings(it) }
        }
    }
    private val emptyAlertsImageViewAdapter by lazy { ImageViewItemAdapter(R.drawable.ic_offers_alerts, false) }
    /**
     * Lazy, so requireContext only runs on first use in initView, when the fragment is attached.
     */
    private val alertsListAdapter by lazy { OffersAlertsListAdapter(requireContext(), this) }
    private val createAlertButtonAdapter by lazy { OffersAlertButtonAdapter { navigateToCreateAlertScreen() } }

    override val titleRes: Int = R.string.alerts
    override var headerColor = R.color.offers_color
    override var isSubFragment = true
    override var layoutRes = R.layout.fragment_offers_alerts
    override val trackingMethod = Tracker::trackAlertsScreen
    /**
     * Evaluated once per fragment instance and cached, so a later change in Play Services state is
     * not seen by this screen.
     */
    private val isPlayServicesEnabled: Boolean by lazy { PlayServicesUtils.checkPlayServices(null) }

    override fun initViewBinding(view: View) {
        binding = FragmentOffersAlertsBinding.bind(view)
    }

    override fun onResume() {
        super.onResume()
        // Re-checks the notification card on every resume, because the user may come back from
        // system settings with notifications enabled; it uses the already loaded list without a
        // new fetch.
        updateMissingPushNotificationCard(alertsViewModel.alertsState.value?.getOrNull())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Restores the main activity's navigation bar when this sub screen is destroyed.
        getMainActivity()?.displayNavigationBar()
    }

    override fun initView() {
        binding?.rvAlertsList?.apply {
            // Adapter order here is the top-to-bottom order of the sections on screen.
            adapter = ConcatAdapter(
                sectionTitleViewAdapter,
                alertsExplainAdapter,
                emptyAlertsImageViewAdapter,
                pushInfoAdapter,
                alertsListAdapter,
                createAlertButtonAdapter,
            )
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(HorizontalSpaceItemDecoration(20.toPx, 20.toPx))
            addItemDecoration(VerticalLastSpaceItemDecoration(16.toPx))
        }
        // These keys must match the ones the sending screens pass to setFragmentResult; a result
        // under any other key is never delivered here.
        setFragmentResultListener("onEdit") { _, bundle -> onBottomSheetEditInteraction(bundle) }
        setFragmentResultListener("onDelete") { _, bundle -> onBottomSheetDeleteInteraction(bundle) }
        setFragmentResultListener("onAlertUpdated") { _, bundle -> onAlertUpdated(bundle) }
        setFragmentResultListener("onAlertCreated") { _, bundle -> onAlertCreated(bundle) }

        // Hidden until the first Success decides whether the limit of five alerts has been
        // reached.
        createAlertButtonAdapter.isVisible = false
    }

    private fun onBottomSheetDeleteInteraction(bundle: Bundle) {
        // getInt yields 0 when the bundle has no "alertId" entry.
        val alertId = bundle.getInt("alertId")
        // Deletion and its tracking event only happen after the user confirms; cancel just
        // dismisses the dialog.
        AlertDialog.Builder(context)
            .setMessage(R.string.about_to_delete_alert)
            .setPositiveButton(R.string.confirm) { _, _ ->
                App.getNspTracker().trackAlertDeletion()
                alertsViewModel.deleteAlert(alertId)
            }
            .setNegativeButton(R.string.cancel, null)
            .create()
            .showWithTextColor()
    }

    private fun onBottomSheetEditInteraction(bundle: Bundle) {
        val alertId = bundle.getInt("alertId")
        // The alert is looked up in the view model's loaded data; when it is not found, a warning
        // is logged and no navigation happens.
        alertsViewModel.getAlert(alertId)?.let { alert ->
            navigateToEditAlertScreen(alert)
        } ?: ManpoLog.warn("OffersAlertsFragment", "missing alert details - cancel navigateToEditAlertScreen")
    }

    private fun onAlertUpdated(bundle: Bundle) {
        // A bundle without an "alert" parcelable is ignored, leaving the list unchanged.
        bundle.getParcelable<OfferAlert>("alert")?.let { alert ->
            alertsViewModel.updateLocalAlert(alert)
        }
    }

    private fun onAlertCreated(bundle: Bundle) {
        bundle.getParcelable<OfferAlert>("alert")?.let { alert ->
            alertsViewModel.addLocalAlert(alert)
        }
    }

    override fun observeViewModel() {
        // launchWhenStarted pauses collection while the view is below STARTED and cancels it with
        // the view lifecycle; only Error events are acted on.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            alertsViewModel.alertsEvent.collect { event ->
                if (event is OffersAlertsViewModel.AlertsEvent.Error) {
                    showError(event.resId)
                }
            }
        }

        alertsViewModel.alertsState.observe(viewLifecycleOwner) { result ->
            when (result) {
                is UiState.Loading -> showLoader()
                is UiState.Success -> {
                    getMainActivity()?.hideProgressDialog()
                    val alerts = result.data
                    val alertsCount = alerts?.size ?: 0

                    // Example: 4 alerts keeps the create button visible, while 5 or more hide it.
                    createAlertButtonAdapter.isVisible = alertsCount < 5

                    // Null and empty data are treated alike: the title switches to the generic
                    // label instead of a zero count, and the empty-state text and image appear.
                    if (alerts.isNullOrEmpty()) {
                        sectionTitleViewAdapter.text = getString(R.string.my_alerts)

                        showEmptyContent()
                    } else {
                        sectionTitleViewAdapter.text = getString(R.string.number_alerts, alertsCount)

                        hideEmptyContent()
                    }
                    updateMissingPushNotificationCard(alerts)
                    // toList submits a fresh copy rather than the view model's own list instance.
                    alertsListAdapter.submitList(alerts?.toList())
                }
                is UiState.Error -> {
                    // The error dialog appears only when getMessageIfNotHandled returns a message.
                    result.getMessageIfNotHandled()?.let {
                        showError(it)
                    }
                }
            }
        }
        // Called after both observers are attached, so the Loading and result states reach them.
        alertsViewModel.fetchAlerts()
    }

    private fun updateMissingPushNotificationCard(alerts: List<UiState<OfferAlert>>?) {
        // When no context is available, notifications count as enabled, which keeps the card
        // hidden.
        val arePushNotificationsEnabled: Boolean =
            context?.let { NotificationUtils.areNotificationsEnabled(NotificationManagerCompat.from(it)) } ?: true

        // Entries whose getOrNull is null are skipped. Example: Play Services present,
        // notifications off and one alert with push enabled show the card; turning notifications
        // on hides it.
        val hasEnabledAlerts = alerts?.any { it.getOrNull()?.isPushNotificationEnabled() == true } == true
        pushInfoAdapter.isVisible = isPlayServicesEnabled && !arePushNotificationsEnabled && hasEnabledAlerts
    }

    private fun showEmptyContent() {
        // The empty state reuses the explanation section with different text instead of adding
        // another adapter.
        alertsExplainAdapter.text = getString(R.string.alerts_no_result)
        emptyAlertsImageViewAdapter.isVisible = true
    }

    private fun hideEmptyContent() {
        alertsExplainAdapter.text = getString(R.string.alerts_explain)
        emptyAlertsImageViewAdapter.isVisible = false
    }

    private fun showLoader() {
        getMainActivity()?.showProgressDialog()
    }

    /**
     * The progress dialog is hidden first, so the error dialog is not left under a loader.
     */
    fun showError(res: Int?) {
        getMainActivity()?.hideProgressDialog()
        showErrorDialog(res)
    }

    override fun onItemClick(alert: OfferAlert) {
        navigateToAlertsResultsScreen(alert)
    }

    /**
     * Opens the bottom sheet on the main activity's fragment manager, passing the alert id under
     * the "alertId" key that the edit and delete handlers read.
     */
    override fun onAccessoryClicked(alertId: Int) {
        getMainSupportFragmentManager()?.let { fragmentManager ->
            AlertBottomSheetDialogFragment().apply {
                arguments = bundleOf("alertId" to alertId)
            }.show(fragmentManager, "AlertBottomSheetDialogFragment")
        }
    }

    private fun navigateToAlertsResultsScreen(alert: OfferAlert) {
        App.getNspTracker().trackOfferSearchFromAlerts()
        val subFragment = OffersAlertsResultsFragment()
        val bundle = Bundle().apply {
            // When offersIds is null, a null array is stored under "offersIds".
            putIntArray("offersIds", alert.offersIds?.toIntArray())
            putString("title", alert.name)
        }
        subFragment.arguments = bundle

        getMainActivity()?.goToSubFragment(subFragment)
    }

    private fun navigateToEditAlertScreen(alert: OfferAlert) {
        // Edit mode passes the existing alert together with State.UPDATE.
        val subFragment = OffersAlertCreationFragment.newInstance(alert, State.UPDATE)
        ManpoLog.debug("OffersAlertsFragment", " alert: $alert")
        getMainActivity()?.goToSubFragment(subFragment)
    }

    fun navigateToCreateAlertScreen() {
        // Creation passes no alert, unlike the edit path.
        val subFragment = OffersAlertCreationFragment.newInstance(null)
        getMainActivity()?.goToSubFragment(subFragment)
    }
}
