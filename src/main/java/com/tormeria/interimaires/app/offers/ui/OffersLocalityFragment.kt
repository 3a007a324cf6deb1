/*
 * Provides a full-screen picker where the user chooses a locality for the offer search, either by
 * typing into an autocomplete field or from the device's current position, and returns the choice
 * to the caller as a fragment result under the key "locality". Each edit of the search text goes
 * to OffersLocalityViewModel.fetchLocalities. The resulting localitiesState drives the suggestion
 * list, the spinner inside the search field, the no-result message and the inline error group. The
 * geolocation field first requires the GPS provider to be on and a location permission to be held,
 * then sends a fused-location fix to fetchLocation. The geolocationState it produces closes the
 * screen through onLocalitySelected, the same exit a list tap uses. The bottom navigation bar is
 * hidden in initView and shown again in onDestroy.
 */
package com.tormeria.interimaires.app.offers.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.tormeria.interimaires.App
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.showErrorDialog
import com.tormeria.interimaires.app.focusAndShowKeyboard
import com.tormeria.interimaires.app.getMainActivity
import com.tormeria.interimaires.app.hideKeyboard
import com.tormeria.interimaires.app.makeGone
import com.tormeria.interimaires.app.makeInvisible
import com.tormeria.interimaires.app.makeVisible
import com.tormeria.interimaires.app.showKeyboard
import com.tormeria.interimaires.app.showWithTextColor
import com.tormeria.interimaires.app.common.view.DividerItemDecorator
import com.tormeria.interimaires.app.container.AbstractManpowerFragment
import com.tormeria.interimaires.app.container.MainActivity
import com.tormeria.interimaires.app.core.interfaces.IOnPermissionResult
import com.tormeria.interimaires.app.core.launchers.PermissionResultLauncher
import com.tormeria.interimaires.app.offers.model.OfferLocality
import com.tormeria.interimaires.app.offers.ui.adapter.OffersLocalityListAdapter
import com.tormeria.interimaires.app.offers.viewmodel.OffersLocalityViewModel
import com.tormeria.interimaires.app.utils.IntentUtils
import com.tormeria.interimaires.app.utils.PermissionUtils
import com.tormeria.interimaires.app.utils.UiState
import com.tormeria.interimaires.app.utils.connectivity.PlayServicesUtils
import com.tormeria.interimaires.app.utils.dialogs.DialogsUtils
import com.tormeria.interimaires.app.utils.dialogs.OnDialogsUtilsListener
import com.tormeria.interimaires.app.utils.getProgressBarDrawable
import com.tormeria.interimaires.app.utils.logs.ManpoLog
import com.tormeria.interimaires.databinding.FragmentOffersLocalityBinding

class OffersLocalityFragment: AbstractManpowerFragment<FragmentOffersLocalityBinding>(), IOnPermissionResult {

    /**
     * Scoped to this fragment and built with the viewModelFactory supplied by
     * AbstractManpowerFragment.
     */
    private val offersLocalityViewModel: OffersLocalityViewModel by viewModels { viewModelFactory }
    /**
     * Created in initView with this fragment as both host and callback, so permission answers
     * arrive in onPermissionGranted and onPermissionDenied.
     */
    private lateinit var permissionResultLauncher: PermissionResultLauncher

    /**
     * Google play api for geoloc
     */
    private lateinit var fusedLocationClient: FusedLocationProviderClient

    /**
     * Prority for Fused location API
     */
    private val PRIORITY_HIGH_ACCURACY = 100

    /**
     * Set once in initView and read with a safe call, so a null manager is treated as GPS being
     * off, which leads to the location settings dialog.
     */
    private var locationManager: LocationManager? = null

    /**
     * Lazy because requireContext only works once the fragment is attached; a tap on a row calls
     * onLocalitySelected with that row's locality.
     */
    private val localitiesListAdapter: OffersLocalityListAdapter by lazy {
        OffersLocalityListAdapter(requireContext(), ::onLocalitySelected)
    }

    /**
     * Evaluated once per fragment instance; when false, the geolocation field stays gone whatever
     * the search text is.
     */
    private val isGeolocationEnabled: Boolean by lazy {
        PlayServicesUtils.checkPlayServices(null)
    }

    override fun initViewBinding(view: View) {
        binding = FragmentOffersLocalityBinding.bind(view)
    }

    override fun initView() {
        permissionResultLauncher = PermissionResultLauncher(this, this)
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
        locationManager = context?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Initial visibility only; afterTextChanged recomputes it on every edit.
        binding?.tilGeolocation?.visibility = if (isGeolocationEnabled) View.VISIBLE else View.GONE
        getMainActivity()?.hideNavigationBar()
        binding?.let {

            /**
             * Reset autocomplete search on end icon click
             */
            it.tilLocalityKeywordSearch.setEndIconOnClickListener {
                ManpoLog.debug("OffersLocalityFragment", "tilLocalityKeywordSearch OnEndClickListener")
                // Clearing the text fires afterTextChanged with an empty string, so the list
                // hides, the geolocation field can reappear and an empty query is still sent to
                // the view model.
                binding?.tieLocalityKeywordSearch?.setText("")
                binding?.tieLocalityKeywordSearch?.showKeyboard()
            }

            it.tieLocalityKeywordSearch.onFocusChangeListener = View.OnFocusChangeListener { _, focused ->
                if (focused) {
                    App.getNspTracker().trackOffersFieldFocus("Champ localisation")
                }
            }

            it.tieLocalityKeywordSearch.addTextChangedListener(object: TextWatcher{
                override fun afterTextChanged(s: Editable?) {
                    // Suggestions need at least two characters, e.g. "p" hides the list and "pa"
                    // shows it; the geolocation field only shows while the field is completely
                    // empty.
                    binding?.rvLocalitiesAutocomplete?.visibility = if (s.toString().length < 2) View.GONE else View.VISIBLE
                    binding?.tilGeolocation?.visibility = if (s.toString().isEmpty() && isGeolocationEnabled) View.VISIBLE else View.GONE
                    // Handed to the adapter before the fetch starts, so the adapter already holds
                    // the query that the next submitted list answers.
                    localitiesListAdapter.currentSearchText = s.toString()
                    // Fired on every edit, including queries shorter than two characters, so the
                    // decision whether to search them lies with the view model.
                    offersLocalityViewModel.fetchLocalities(s.toString())
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // do nothing
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // do nothing
                }
            })

            it.tieGeolocation.setOnClickListener {
                ManpoLog.info("OffersFragment", "tieGeolocation OnClickListener")
                getUserLocation()
            }

            binding?.rvLocalitiesAutocomplete?.let { rv->
                rv.adapter = localitiesListAdapter
                rv.layoutManager = LinearLayoutManager(requireContext())
                val drawable = ContextCompat.getDrawable(
                    rv.context,
                    R.drawable.justifications_list_divider_without_margin
                )
                // Throws if the divider resource cannot be loaded.
                rv.addItemDecoration(DividerItemDecorator(drawable!!))
                rv.setHasFixedSize(true)
            }

            /**
             * Select Autocomplete search input at open view
             */
            it.tieLocalityKeywordSearch.focusAndShowKeyboard()

            // Retry re-sends whatever text the field currently holds through the same fetch path
            // as typing.
            binding?.btTryAgain?.setOnClickListener {
                binding?.tieLocalityKeywordSearch?.text.let { inputText ->
                    offersLocalityViewModel.fetchLocalities(inputText.toString())
                }
            }
        }
        // First access of the lazy progressDrawable; tinting it here colours the spinner that
        // showInputLoader later places in the search field.
        progressDrawable?.setColorFilter(PorterDuffColorFilter(
            ContextCompat.getColor(requireContext(), R.color.offers_color),
            PorterDuff.Mode.SRC_ATOP))

        // Pops the activity's back stack without setting a fragment result, so the caller receives
        // no locality.
        binding?.tvGoBack?.setOnClickListener {
            getMainActivity()?.supportFragmentManager?.popBackStack()
        }
    }

    override fun observeViewModel() {
        // Search results are reported inside the screen: a spinner in the field while loading,
        // then list, empty message or error group.
        offersLocalityViewModel.localitiesState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is UiState.Loading -> {
                    showInputLoader()
                }
                is UiState.Success -> {
                    hideError()
                    hideInputLoader()
                    // With an empty result and "pa" typed, the no-result message shows. With "p",
                    // it stays hidden, since two characters is the search threshold used above.
                    if(!state.data.isNullOrEmpty()) binding?.rvLocalitiesAutocomplete?.makeVisible()
                    if(state.data.isNullOrEmpty()){
                        if(binding?.tieLocalityKeywordSearch?.length()!! >= 2) {
                            showEmptyContent()
                        }else{
                            hideEmptyContent()
                        }
                    }else{
                        hideEmptyContent()
                    }
                    // Submitted even when null or empty, so stale rows from an earlier query are
                    // cleared.
                    localitiesListAdapter.submitList(state.data)
                }
                is UiState.Error -> {
                    // Shown only when getMessageIfNotHandled returns a message id.
                    state.getMessageIfNotHandled()?.let { showError(it) }
                }
            }
        }

        // Geolocation uses the activity-wide progress dialog rather than the inline spinner, and
        // success leaves the screen straight away.
        offersLocalityViewModel.geolocationState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is UiState.Loading -> {
                    showLoader()
                }
                is UiState.Success -> {
                    hideLoader()
                    onLocalitySelected(state.data)
                }
                is UiState.Error -> {
                    hideLoader()
                    // Geolocation errors appear as a dialog, unlike search errors, which use the
                    // inline error group.
                    state.getMessageIfNotHandled()?.let { showErrorDialog(it) }
                }
            }
        }
    }

    /**
     * Hides the keyboard and drops focus before the base class handles the header end button.
     */
    override fun onHeaderEndButtonPressed() {
        binding?.tieLocalityKeywordSearch?.hideKeyboard()
        binding?.tieLocalityKeywordSearch?.clearFocus()
        super.onHeaderEndButtonPressed()
    }

    /**
     * Restored in onDestroy, to match the hideNavigationBar call in initView.
     */
    override fun onDestroy() {
        super.onDestroy()
        getMainActivity()?.displayNavigationBar()
    }

    /**
     * Header settings overridden from AbstractManpowerFragment: white header, end button enabled
     * with a gray icon, start button disabled, marked as a sub fragment.
     */
    override var layoutRes: Int = R.layout.fragment_offers_locality
    override var headerColor: Int = R.color.white
    override var isHeaderEndButtonEnabled: Boolean = true
    override var iconColorRes: Int? = R.color.gray_chateau
    override val titleRes: Int = -1

    override var isSubFragment: Boolean = true

    override var isHeaderStartButtonEnabled: Boolean = false

    /**
     * Shared exit for list taps and geolocation results. A null locality is only logged, and the
     * screen stays open.
     */
    private fun onLocalitySelected(selectedLocality: OfferLocality?) {
        if(selectedLocality == null) {
            ManpoLog.warn("OffersLocalityFragment", "onLocalitySelected - missing locality")
            return
        }
        // The caller reads this bundle under the same "locality" key, so both strings must stay in
        // step with the listener.
        setFragmentResult("locality", bundleOf("locality" to selectedLocality))
        binding?.tieLocalityKeywordSearch?.hideKeyboard()
        binding?.tieLocalityKeywordSearch?.clearFocus()
        activity?.onBackPressed()
    }


    /**********************************************
    **************** UI Management****************
    ***********************************************/

    /**
     * progress view visibility management
     */
    private fun showLoader() {
        // Shown by getUserLocation and hidden by the geolocation observer, by the location failure
        // paths and by showError.
        getMainActivity()?.showProgressDialog()
    }

    private fun hideLoader() {
        getMainActivity()?.hideProgressDialog()
    }

    private fun showEmptyContent(){
        binding?.tvNoLocationResult?.makeVisible()
    }

    private fun hideEmptyContent(){
        // Invisible rather than gone, so the message keeps its place in the layout.
        binding?.tvNoLocationResult?.makeInvisible()
    }

    private fun showInputLoader() {
        // Clears any error group first, so a retry that starts loading no longer shows the retry
        // block.
        hideError()
        (progressDrawable as Animatable).start()
        // The spinner replaces the search icon; hideInputLoader stops it and puts the ic_search_32
        // icon back.
        binding?.tilLocalityKeywordSearch?.startIconDrawable = progressDrawable
    }

    private fun hideInputLoader() {
        (progressDrawable as Animatable).stop()
        binding?.tilLocalityKeywordSearch?.startIconDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_search_32)
    }

    /**
     * Takes a string resource id. The not-connected message only stops the loaders and leaves the
     * list as it is. Any other error hides the list and empty message and shows the error group
     * with its retry button.
     */
    private fun showError(res: Int) {
        hideLoader()
        hideInputLoader()
        if (res != R.string.not_connected_to_network) {
            hideEmptyContent()
            binding?.rvLocalitiesAutocomplete?.makeGone()
            binding?.gpError?.makeVisible()
        }
    }

    private fun hideError(){
        binding?.gpError?.makeGone()
    }

    /**
     * The lint check is suppressed because getCurrentLocation is only reached after
     * checkLocationPermissions returns true.
     */
    @SuppressLint("MissingPermission")
    private fun getUserLocation() {
        ManpoLog.debug("OffersLocalityFragment", "get location")
        // Order of checks: GPS provider off leads to the location settings dialog; permission held
        // starts the fix; otherwise the app settings dialog is shown or the permission is
        // requested.
        if(locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true) {
            if (checkLocationPermissions()) {
                showLoader()
                // Asks for a fresh fix with priority value 100 and no cancellation token.
                fusedLocationClient.getCurrentLocation(PRIORITY_HIGH_ACCURACY, null)
                    .addOnSuccessListener { location ->
                        ManpoLog.debug("OffersLocalityFragment", "getCurrentLocation  $location")
                        // A successful task can still yield no location; this is reported with the
                        // same dialog as a failure.
                        if (location == null) {
                            hideLoader()
                            showErrorDialog(R.string.playservices_global_error)
                        } else {
                            // The loader stays up here; the geolocationState observer hides it
                            // once the view model answers.
                            offersLocalityViewModel.fetchLocation(location)
                        }
                    }
                    .addOnFailureListener {
                        hideLoader()
                        showErrorDialog(R.string.playservices_global_error)
                    }

            } else {
                // The app settings dialog is shown when PermissionUtils reports fine location as
                // denied; otherwise both fine and coarse permissions are requested together.
                if (activity != null && PermissionUtils.checkDeniedPermissionStatus(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION))
                    showPermissionSettingsDialog()
                else
                    permissionResultLauncher.requestMultiple(
                        arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        ))
            }
        } else {
            showLocalisationSettingsDialog()
        }
    }

    /***
     * Geolocalisation : Handle and check geolocation permissions
     */
    private fun checkLocationPermissions(): Boolean {
        // Either permission is enough, so coarse location alone still lets the fix be requested.
        return ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    private fun showPermissionSettingsDialog() {
        // The positive button opens this app's system settings page and the negative button only
        // dismisses the dialog.
        DialogsUtils.createAlertDialog(
            activity,
            R.string.permission_geolocalisation_access_title_error,
            R.string.permission_geolocalisation_access_error,
            R.string.permission_settings_action,
            R.string.dialog_cancel,
            object : OnDialogsUtilsListener {
                override fun onPositiveButtonPress(dialog: DialogInterface) {
                    activity?.let { IntentUtils.openAppSettings(it) }
                }

                override fun onNegativeButtonPress(dialog: DialogInterface) {
                    dialog.dismiss()
                }
            }).show()
    }

    private fun showLocalisationSettingsDialog() {
        // The action opens the system location settings; after the user returns, the user must tap
        // the geolocation field again.
        DialogsUtils.createAlertDialog(activity, R.string.location_service_activation, {
            activity?.let {
                IntentUtils.openLocationSettings(it)
            }
        }).showWithTextColor()
    }


    /**********************************************
     ********** Callback Permission result ********
     **********************************************/

    override fun onPermissionGranted() {
        // Runs getUserLocation again, which now passes the permission check and requests the fix
        // without a further tap.
        ManpoLog.debug("OffersLocalityFragment", "Geolocation permission granted")
        App.getNspTracker().trackLocalityGeolocalisationGranted()
        getUserLocation()
    }

    override fun onPermissionDenied() {
        ManpoLog.debug("OffersLocalityFragment", "Geolocation permission denied")
        // A denial is only logged and tracked; no message is shown, and the next tap repeats the
        // permission checks.
        App.getNspTracker().trackLocalityGeolocalisationDenied()
    }

    /**
     * Lazy, so it is first built when initView tints it; the loader functions cast it to
     * Animatable.
     */
    private val progressDrawable: Drawable? by lazy {
        requireContext().getProgressBarDrawable()
    }
    private val mainActivity: MainActivity by lazy {
        (activity as MainActivity)
    }

}
