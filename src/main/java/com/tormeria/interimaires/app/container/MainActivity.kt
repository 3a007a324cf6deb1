/*
 * Hosts the main screen: a bottom navigation bar swaps top-level fragments into main_container,
 * and sub-fragments are stacked above them on the back stack. For a non-guest user, onCreate logs
 * in and routes to at most one mandatory screen (temporary email, secure password, terms or mail
 * validation), then sets up push. It also starts the consent data download, which drives tracker
 * setup. Results from file pickers, cropping and scanning arrive through launchers registered at
 * construction and all meet in one private onActivityResult dispatcher, which hands URIs or files
 * to listener fields set by fragments. View-model errors feed a single reusable error dialog whose
 * message id is remembered to avoid showing duplicates, and network changes are passed on to every
 * added fragment.
 */
package com.tormeria.interimaires.app.container

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.GridLayoutManager
import com.tormeria.interimaires.App
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.makeGone
import com.tormeria.interimaires.app.makeNoBackStackPreviousIntent
import com.tormeria.interimaires.app.makeVisible
import com.tormeria.interimaires.app.nonNull
import com.tormeria.interimaires.app.nonNullError
import com.tormeria.interimaires.app.observeError
import com.tormeria.interimaires.app.showWithTextColor
import com.tormeria.interimaires.app.bottomnavigation.BottomNavigationAdapter
import com.tormeria.interimaires.app.bottomnavigation.BottomNavigationItems
import com.tormeria.interimaires.app.consents.OneTrustManager
import com.tormeria.interimaires.app.consents.OneTrustManagerDownloadListener
import com.tormeria.interimaires.app.consents.OneTrustManagerReceiverListener
import com.tormeria.interimaires.app.container.interfaces.IOnFileUriRetrieved
import com.tormeria.interimaires.app.container.ui.dialog.ValidMailDialog
import com.tormeria.interimaires.app.container.viewmodel.AssociateViewModel
import com.tormeria.interimaires.app.container.viewmodel.MainViewModel
import com.tormeria.interimaires.app.container.viewmodel.NavigationViewModel
import com.tormeria.interimaires.app.di.ApplicationComponent
import com.tormeria.interimaires.app.di.GraphManager
import com.tormeria.interimaires.app.enums.UserStatus
import com.tormeria.interimaires.app.justificatives.interfaces.IOnDocumentRetrieved
import com.tormeria.interimaires.app.login.ui.TOUActivity
import com.tormeria.interimaires.app.offers.model.OffersMode
import com.tormeria.interimaires.app.offers.ui.OffersFragment
import com.tormeria.interimaires.app.profile.ui.fragment.personalinfo.ChangePersonalInfoFragment
import com.tormeria.interimaires.app.repository.ManpowerRepository
import com.tormeria.interimaires.app.secureaccount.securepassword.SecurePasswordActivity
import com.tormeria.interimaires.app.secureaccount.temporaryemail.TemporaryEmailActivity
import com.tormeria.interimaires.app.utils.CallUtils
import com.tormeria.interimaires.app.utils.WindowUtils
import com.tormeria.interimaires.app.utils.connectivity.ConnectivityManager
import com.tormeria.interimaires.app.utils.connectivity.ConnectivityUtils
import com.tormeria.interimaires.app.utils.connectivity.IOnNetworkChangeListener
import com.tormeria.interimaires.app.utils.isResultOk
import com.tormeria.interimaires.app.utils.logs.ManpoLog
import com.tormeria.interimaires.app.utils.sharepreferences.SharePreferencesUtils
import com.tormeria.interimaires.app.utils.storage.IOnPictureRetrieved
import com.tormeria.interimaires.app.utils.storage.PictureUtils
import com.tormeria.interimaires.app.utils.storage.ResumeUtils
import com.tormeria.interimaires.app.utils.userstatus.UserStatusUtils
import com.tormeria.interimaires.app.welcome.WelcomeActivity
import com.tormeria.interimaires.databinding.ActivityMainBinding
import com.yalantis.ucrop.UCrop
import java.io.File
import org.joda.time.DateTime

/**
 * The adapter click callback lands in goToItemFragment, network changes in onNetworkChanged and
 * back stack changes in onBackStackChanged.
 */
class MainActivity : BaseFragmentActivity(), BottomNavigationAdapter.IOnItemClick,
    IOnNetworkChangeListener, FragmentManager.OnBackStackChangedListener {
    val TAG = MainActivity::class.java.simpleName

    private lateinit var binding: ActivityMainBinding

    val navigationViewModel by viewModels<NavigationViewModel>()
    /**
     * mainViewModel uses the injected viewModelFactory, while navigationViewModel uses the default
     * factory.
     */
    private val mainViewModel: MainViewModel by viewModels { viewModelFactory }
    /**
     * Built directly rather than through a ViewModelProvider, so each activity instance gets its
     * own AssociateViewModel.
     */
    private val associateViewModel = AssociateViewModel()

    /**
     * The activity is passed both as the context and as the item click listener.
     */
    private val navigationAdapter = BottomNavigationAdapter(this, this)

    // ErrorDialog
    private lateinit var errorDialog: AlertDialog
    /**
     * Resource id of the message last put in errorDialog, with 0 meaning none yet; showErrorDialog
     * compares against it to skip duplicates and to detect the expired-token case.
     */
    private var errorDialogMessageRes: Int = 0

    /**
     * Passed to fileUriListener with each picked resume URI.
     */
    private val resumeUtils = ResumeUtils(this)

    private var isFragmentTransactionOccuring: Boolean = false
    /**
     * Set by the fragment that wants picked documents; while it is null, document results are
     * dropped without notice.
     */
    var documentUriListener: IOnDocumentRetrieved? = null
    var lastFragmentOfferViewed: OffersMode = OffersMode.OFFERS

    private val connectivityManager = ConnectivityManager()
    private lateinit var oneTrustManager: OneTrustManager
    /**
     * Every launcher is assigned in initResultLaunchers from the constructor, so these lateinit
     * fields are ready before any fragment can use them.
     */
    lateinit var fileResult: ActivityResultLauncher<Intent>
    lateinit var justificationImagesPickerResult: ActivityResultLauncher<Intent>
    lateinit var justificationFilesPickerResult: ActivityResultLauncher<Intent>

    lateinit var pictureProfileResult: ActivityResultLauncher<Intent>
    lateinit var pictureCoverResult: ActivityResultLauncher<Intent>
    lateinit var requestCropResult: ActivityResultLauncher<Intent>

    lateinit var idCheckIoScanningResult: ActivityResultLauncher<Intent>

    /**
     * Receives profile or cover picture URIs, both raw picks and crop output.
     */
    var onPictureRetrievedListener: IOnPictureRetrieved? = null
    /**
     * Receives the picked resume URI together with resumeUtils.
     */
    var fileUriListener: IOnFileUriRetrieved? = null

    override fun injectActivity(component: ApplicationComponent) {
        component?.inject(this)
    }

    /**
     * registerForActivityResult must be called before the activity reaches STARTED, and calling it
     * at construction satisfies that rule.
     */
    init {
        initResultLaunchers()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection and the repository reset run before super.onCreate, which may restore
        // fragments from savedInstanceState, so those fragments can rely on both.
        GraphManager.applicationGraph.inject(this)
        ManpowerRepository.getInstance().reInit()
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        oneTrustManager = OneTrustManager(this)

        WindowUtils.setSystemUiVisibility(this)

        // Bottom padding for the navigation bar on API 30+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Pads the container's bottom by the navigation bar height so content stays above the
            // bar, and returns the insets unchanged so children still receive them.
            binding.mainContainer.setOnApplyWindowInsetsListener { view, insets ->
                val navBarInsets =
                    insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                view.setPadding(
                    view.paddingLeft,
                    view.paddingTop,
                    view.paddingRight,
                    navBarInsets
                )
                insets
            }
        }

        isActivityCreated = true

        observeErrorLiveDatas()

        // Guests skip all of this. Otherwise, once login and the cached associate are both
        // available, the checks run in priority order and only the first match opens a screen,
        // while initPushManager runs in every case.
        if (!UserStatusUtils.isGuest()) {
            mainViewModel.loginAsync(this).observe(this) { associate ->
                associateViewModel.getAssociate(false).observe(this) { cachedAssociate ->
                    getContracts()
                    //Check if the temporary email is set
                    if (cachedAssociate.isTemporaryEmail) {
                        startActivity(Intent(this, TemporaryEmailActivity::class.java))
                    }
                    //Check if the password is secure, otherwise display the mandatory password change
                    else if (associate.securePassword == 0) {
                        startActivity(Intent(this, SecurePasswordActivity::class.java))
                    } else if (!associate.isTouAccepted) {
                        // If no token is stored, the !! below throws here.
                        val authToken = ManpowerRepository.getInstance().getAuthToken(this)
                        showCgu(authToken!!)
                    } else if (associate.isValidMail == false && !intent.getBooleanExtra(EXTRA_FROM_MANDATORY_CHANGE, false)) {
                        showValidEmailFragmentIfNeeded()
                    }
                    initPushManager()
                }
            }
        }
        // initView reads navigationAdapter.itemSelected, so the adapter is attached first. The
        // error observers set up earlier are safe because LiveData delivers only once the activity
        // is started, after initErrorDialog has run.
        initBottomNavView()
        initErrorDialog()
        initView()
        initOneTrustSDK()

        //If user is asked to change a mandatory personal info
        val isFromMandatoryChange = intent.getBooleanExtra(EXTRA_FROM_MANDATORY_CHANGE, false)
        // Pushes the personal-info form on top of whichever main fragment initView chose.
        if (isFromMandatoryChange) {
            goToSubFragment(ChangePersonalInfoFragment())
        }
    }

    private fun registerOneTrustReceiver() {
        // The receiver that listens for this broadcast action is registered in onCreate and
        // unregistered in onDestroy, so the two calls stay paired.
        val intentFilter = IntentFilter("OTSDKInteractedWith")
        registerReceiver(oneTrustManager.userInteractionReceiver, intentFilter)
    }

    private fun unregisterOneTrustReceiver() {
        unregisterReceiver(oneTrustManager.userInteractionReceiver)
    }

    private fun initOneTrustSDK() {
        // A completed download loads the preference center and recomputes tracking, and each later
        // user interaction reported by the receiver recomputes tracking again.
        oneTrustManager.registerListenerOneTrustManagerDownloadListener(object :
            OneTrustManagerDownloadListener {
            override fun onDownloadOneTrustDataComplete() {
                oneTrustManager.loadPreferenceCenter(this@MainActivity)
                resetTracking()
            }
        })

        oneTrustManager.registerListenerOneTrustManagerReceiverListener(object :
            OneTrustManagerReceiverListener {
            override fun onOneTrustUserInteraction() {
                resetTracking()
            }
        })

        oneTrustManager.downloadOneTrustData()
        registerOneTrustReceiver()
    }

    /**
     * Reads consent for one fixed SDK id, stores it, and reinitialises the tracker. It then sets
     * the tracker login to the cached associate id, or to an empty string when consent is refused.
     * If consent is given but no associate is cached, the login is also an empty string.
     */
    private fun resetTracking() {
        val nspUserConsent =
            oneTrustManager.isUserConsentForSdk("96981e02-dc57-4400-9f45-0d16db142b5e")
        SharePreferencesUtils.put(
            "KEY_ONE_TRUST_NSP_CONSENT",
            nspUserConsent
        )
        App.initTracker()
        if (nspUserConsent) {
            val cacheAssociate = associateViewModel.getCacheAssociate()
            App.getNspTracker()?.core?.setLogin(
                cacheAssociate?.id.orEmpty()
            )
        } else {
            App.getNspTracker()?.core?.setLogin("")
        }
    }

    /**
     * Associate errors open the error dialog. Navigation errors show nothing and only clear the
     * documents counter for users whose status is not INTERIM.
     */
    private fun observeErrorLiveDatas() {
        associateViewModel.errorLiveData.nonNullError().observeError(this) { messageRes ->
            showErrorDialog(messageRes)
        }
        navigationViewModel.errorLiveData.nonNullError()
            .observeError(this) {
                if (UserStatusUtils.getUserStatus() != UserStatus.INTERIM)
                    setDocumentCounter(0)
            }
    }

    /**
     * Each launcher forwards its result with a fixed request code, so all of them share the
     * request-code switch in the private onActivityResult. The numeric codes here must match the
     * branches there.
     */
    private fun initResultLaunchers() {
        fileResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                this.onActivityResult(101, result)
            }
        justificationImagesPickerResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                this.onActivityResult(104, result)
            }
        justificationFilesPickerResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                this.onActivityResult(105, result)
            }
        requestCropResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                this.onActivityResult(UCrop.REQUEST_CROP, result)
            }
        pictureCoverResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                this.onActivityResult(PictureUtils.PictureType.COVER.requestCode, result)
            }
        pictureProfileResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                this.onActivityResult(PictureUtils.PictureType.PROFILE.requestCode, result)
            }
        idCheckIoScanningResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                this.onActivityResult(1498, result)
            }
    }

    /**
     * Finds the last visible AbstractManpowerFragment in the manager's list and calls
     * onNavigateBack, so the top screen refreshes when the activity comes back to the foreground.
     * A null result fails the is-check and is ignored.
     */
    override fun onStart() {
        super.onStart()
        supportFragmentManager.fragments.findLast {
            it is AbstractManpowerFragment<*> && supportFragmentManager.fragments.indexOf(it) != supportFragmentManager.fragments.size && it.isVisible
        }.let {
            if (it is AbstractManpowerFragment<*>) {
                it.onNavigateBack()
            }
        }
    }

    /**
     * The network callback registered here is removed in onDestroy.
     */
    override fun onResume() {
        connectivityManager.registerForNetworkChange(this, this)
        super.onResume()
    }

    override fun onDestroy() {
        this.connectivityManager.unregisterNetworkCallback(this)
        unregisterOneTrustReceiver()
        oneTrustManager.unRegisterDownloadOneTrustDataListener()
        super.onDestroy()
    }

    /**
     * Waits for a login result and then registers for push with the app's FCM token and the
     * associate id.
     */
    private fun initPushManager() {
        mainViewModel.loginAsync(this).observe(this) { associate ->
            pushManager.setupPush(
                this,
                (application as App).fcmToken,
                associate.id
            )
        }
    }

    /**
     * With no pending offer redirection and no saved offer, this shows the fragment of the
     * adapter's currently selected item. Otherwise it opens the offers tab, and the adapter is
     * then refreshed so the highlighted item matches.
     */
    private fun initView() {
        if (App.getAppState().offerRedirection == null && SharePreferencesUtils.savedOffer == null) {
            goToMainFragment(navigationAdapter.itemSelected.fragmentClass)
        } else {
            goToItemFragment(BottomNavigationItems.OFFERS)
        }

        navigationAdapter.notifyDataSetChanged()
    }

    private fun getContracts() {
        setContractsToSignPill()
    }

    /**
     * The counter is placed at the position of the DOCUMENTS item in the adapter's item list.
     */
    fun setDocumentCounter(counter: Int) {
        val position = navigationAdapter.itemsList.indexOf(BottomNavigationItems.DOCUMENTS)
        navigationAdapter.setItemCounter(position, counter)
    }

    /**
     * Setting the span count to the item count puts every navigation item in a single row of
     * equal-width cells.
     */
    private fun initBottomNavView() {
        binding.bottomNavigation.layoutManager =
            GridLayoutManager(this, navigationAdapter.itemCount)
        binding.bottomNavigation.adapter = navigationAdapter
    }

    /**
     * Clears the back stack, hides the progress overlay, shows the bar, and hides every non-sub
     * AbstractManpowerFragment in one transaction before delegating. An IllegalStateException,
     * such as one from committing after the state was saved, is logged instead of thrown.
     */
    private fun goToMainFragment(
        fragment: Class<out Fragment>,
        associatedOfferMode: OffersMode? = null
    ) {
        val className = fragment.declaringClass

        try {
            clearBackStack()
            hideProgressDialog()
            displayNavigationBar()
            supportFragmentManager.run {
                val fragmentTransaction = beginTransaction()

                for (currentFragment in fragments) {
                    if (currentFragment is AbstractManpowerFragment<*> && !currentFragment.isSubFragment) {
                        fragmentTransaction.hide(currentFragment)
                    }
                }
                manageNavigationToMainFragment(
                    fragment,
                    associatedOfferMode,
                    fragmentTransaction
                )
            }
        } catch (e: IllegalStateException) {
            ManpoLog.error(TAG, "goToMainFragment Error", e)
        }
    }

    /**
     * When a mode is given, the first added fragment assignable to the requested class is reused
     * and is shown only if it is an OffersFragment. A new instance is created only when none is
     * added. Without a mode, a new instance always replaces the container's content. Everything is
     * committed in a single transaction.
     */
    private fun manageNavigationToMainFragment(
        fragment: Class<out Fragment>,
        associatedOfferMode: OffersMode?,
        fragmentTransaction: FragmentTransaction
    ) {
        // if a mode is defined, the already added fragment is reused instead of creating a new one
        if (associatedOfferMode != null) {
            supportFragmentManager.fragments.firstOrNull { fragment.isAssignableFrom(it::class.java) }
                .let { optionalFragment ->
                    var existingFragment = optionalFragment?.takeIf { it.isAdded }

                    if (existingFragment != null) {
                        if (existingFragment is OffersFragment) {
                            // the last fragment is still here in hidden mode, so we show it
                            // instead of creating a new OffersFragment
                            fragmentTransaction.show(existingFragment)
                        }
                    }

                    if (existingFragment == null) {
                        replaceFragment(fragment, fragmentTransaction)
                    }
                }
        } else {
            replaceFragment(fragment, fragmentTransaction)
        }

        fragmentTransaction.commit()
    }

    /**
     * Class.newInstance needs a public no-argument constructor. Its exceptions are not
     * IllegalStateException, so the catch in goToMainFragment does not handle them.
     */
    private fun replaceFragment(
        fragment: Class<out Fragment>,
        fragmentTransaction: FragmentTransaction
    ) {
        fragmentTransaction.replace(
            R.id.main_container, fragment.newInstance()
        )
    }

    /**
     * popBackStack only queues each pop, and the queued pops run before the transaction that
     * goToMainFragment commits next. For example, three entries queue three pops.
     */
    private fun clearBackStack() {
        val backStackCount = supportFragmentManager.backStackEntryCount
        if (backStackCount > 0) {
            for (i in 0 until backStackCount) {
                supportFragmentManager.popBackStack()
            }
        }
    }

    /**
     * Rebuilds the dialog so it carries a new message. The empty default is used only for the
     * first build in onCreate.
     */
    private fun initErrorDialog(errorMessage: String = "") {
        errorDialog = AlertDialog.Builder(this)
            .setTitle(R.string.error)
            .setMessage(errorMessage)
            .setPositiveButton(R.string.ok, null)
            .create()
    }

    /**
     * Observes the contract count and shows the number still to sign on the documents item; null
     * emissions are filtered out.
     */
    fun setContractsToSignPill() {
        navigationViewModel.fetchNumberOfContracts(false).nonNull().observe(this) { pair ->
            setDocumentCounter(pair.numberOfContractsToSign)
        }
    }

    /**
     * Null gives the standard open transition. A pair is used as enter and exit and again as pop
     * enter and pop exit, so going back plays the same animations.
     */
    private fun applyAnimation(
        fragmentTransaction: FragmentTransaction,
        animations: Pair<Int, Int>?
    ) {
        if (animations == null) {
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        } else {
            fragmentTransaction.setCustomAnimations(
                animations.first,
                animations.second,
                animations.first,
                animations.second
            )
        }
    }

    /**
     * Returns true only for a single-instance fragment that is either this very instance in the
     * container or matched by any fragment of the exact same class. A fragment that is not
     * single-instance always gets false.
     */
    private fun isFragmentAlreadyLoaded(abstractManpowerFragment: AbstractManpowerFragment<*>): Boolean {
        var isAlreadyLoaded = supportFragmentManager.findFragmentById(R.id.main_container) == abstractManpowerFragment
        if (!isAlreadyLoaded)
            isAlreadyLoaded =
                supportFragmentManager.fragments.firstOrNull { it::class.java == abstractManpowerFragment::class.java } != null

        return isAlreadyLoaded && abstractManpowerFragment.isSingleInstance
    }

    /**
     * Uses add rather than replace, so the screen below stays in place, and the back stack entry
     * lets back remove this fragment again.
     */
    fun goToSubFragment(
        fragment: AbstractManpowerFragment<*>,
        animations: Pair<Int, Int>? = null,
        backStackName: String? = null
    ) {
        if (!isFragmentAlreadyLoaded(fragment) && !fragment.isAdded) {
            try {
                with(supportFragmentManager.beginTransaction()) {
                    applyAnimation(this, animations)
                    add(R.id.main_container, fragment)
                    addToBackStack(backStackName)
                    commit()
                }
            } catch (e: IllegalStateException) {
                ManpoLog.error(TAG, "goToSubFragment Error", e)
            }
        }
    }

    /**
     * Pops the top entry at once, then adds the new fragment in its place. Unlike goToSubFragment,
     * this neither checks for duplicates nor catches IllegalStateException.
     */
    fun popAndGoToSubFragment(
        fragment: AbstractManpowerFragment<*>,
        animations: Pair<Int, Int>? = null,
        backStackName: String? = null
    ) {
        supportFragmentManager.popBackStackImmediate()

        with(supportFragmentManager.beginTransaction()) {
            applyAnimation(this, animations)
            add(R.id.main_container, fragment)
            addToBackStack(backStackName)
            commit()
        }

    }

    /**
     * Replace removes the container's current fragments, but the back stack entry lets back
     * restore them.
     */
    fun replaceFragment(
        fragment: AbstractManpowerFragment<*>,
        animations: Pair<Int, Int>? = null,
        backStackName: String? = null
    ) {
        if (isFragmentAlreadyLoaded(fragment)) return

        try {
            with(supportFragmentManager.beginTransaction()) {
                applyAnimation(this, animations)
                replace(R.id.main_container, fragment)
                addToBackStack(backStackName)
                commit()
            }
        } catch (e: IllegalStateException) {
            ManpoLog.error(TAG, "replaceFragment Error", e)
        }
    }

    /**
     * Detach followed by attach destroys and recreates only the view, keeping the same instance.
     * Only an exact class match counts, so subclasses are not reloaded.
     */
    fun reloadFragment(fragmentClass: Class<out Fragment>) {
        val fragment = supportFragmentManager.fragments.firstOrNull { it::class.java == fragmentClass }
        if (fragment != null) {
            with(supportFragmentManager.beginTransaction()) {
                detach(fragment)
                attach(fragment)
                commit()
            }
        }
    }

    fun displayDisconnectDialog() {
        AlertDialog.Builder(this)
            .setMessage(getString(R.string.disconnect_dialog_text))
            .setPositiveButton(getString(R.string.yes)) { _, _ -> disconnect() }
            .setNegativeButton(getString(R.string.no), null)
            .create()
            .showWithTextColor()
    }

    /**
     * Clears the session without redirecting, leaving navigation to the caller.
     */
    fun onDeletedAccount() {
        disconnect(false)
    }

    /**
     * Tracks the logout, unsubscribes from push once the associate is delivered, flushes the push
     * registration and clears app data. Any exception is logged, and the redirect to the welcome
     * screen still happens.
     */
    private fun disconnect(shouldRedirect: Boolean = true) {
        try {
            App.getNspTracker().trackLogout()
            associateViewModel.getAssociate().observe(this) { associate ->
                pushManager.unsubscribeFromPush(
                    this,
                    associate?.id
                )
            }
            pushManager.flushRegistrationId(this)
            mainViewModel.clearAppData()
        } catch (e: Exception) {
            ManpoLog.error(TAG, "Exception while disconnecting", e)
        }

        if (shouldRedirect)
            navigateToWelcomeScreen()
    }

    /**
     * The intent comes from makeNoBackStackPreviousIntent, and finish removes this activity.
     */
    fun navigateToWelcomeScreen() {
        startActivity(makeNoBackStackPreviousIntent(WelcomeActivity::class.java))
        finish()
    }

    fun hideNavigationBar() {
        binding.bottomNavigation.makeGone()
        binding.navigationDivider.makeGone()
    }

    fun displayNavigationBar() {
        binding.bottomNavigation.makeVisible()
        binding.navigationDivider.makeVisible()
    }

    /**
     * When there is no connection the overlay is not shown at all, so calls made while offline do
     * nothing.
     */
    fun showProgressDialogWithMessage(message: String) {
        (if (ConnectivityUtils.isConnected(this)) binding.progressDialog else null)?.run {
            this.progressTv.text = message
            this.root.makeVisible()
        }
    }

    fun showProgressDialog() {
        showProgressDialogWithMessage(getString(R.string.loading))
    }

    fun hideProgressDialog() {
        binding.progressDialog.root.makeGone()
    }

    /**
     * Uses the window token of the focused view, if any.
     */
    fun hideKeyboard() {
        val inputMethodManager =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
    }

    /**
     * If the dialog is showing, a null or different message dismisses it and the same message
     * returns early. Null and the not-connected text (compared as strings) are never shown. If
     * either the new id or the stored id is the expired-token message, guests see nothing and
     * other users get the expired-token dialog. Because the stored id is checked before it is
     * overwritten, the call right after an expired-token message also shows that dialog.
     */
    fun showErrorDialog(messageRes: Int?) {
        hideProgressDialog()
        if (errorDialog.isShowing
            && (messageRes == null || errorDialogMessageRes != messageRes)
        ) errorDialog.dismiss()
        else if (errorDialog.isShowing
            && messageRes != null && errorDialogMessageRes == messageRes
        ) return

        messageRes.takeIf {
            messageRes != null && getString(messageRes) != getString(R.string.not_connected_to_network)
        }?.let {
            if (it == R.string.expired_or_not_found_token_message || errorDialogMessageRes == R.string.expired_or_not_found_token_message) {
                if (UserStatusUtils.isGuest()) return
                setExpiredTokenDialog()
            } else {
                initErrorDialog(getString(it))
            }
            errorDialogMessageRes = it
            errorDialog.showWithTextColor()
        }
    }

    /**
     * Builds a new dialog each time, leaving errorDialog and its duplicate tracking untouched. The
     * title is set only when one is given.
     */
    fun showMessageDialog(
        title: String?, message: String, positiveButtonText: String,
        listener: DialogInterface.OnClickListener? = null
    ) {
        val builder = AlertDialog.Builder(this)
        if (title != null) {
            builder.setTitle(title)
        }
        builder.setMessage(message)
        builder.setPositiveButton(positiveButtonText, listener)
        builder.create().showWithTextColor()
    }

    /**
     * Replaces errorDialog, and its neutral button opens a second dialog with the technical
     * message. errorDialogMessageRes is not updated, so showErrorDialog later compares against the
     * previously recorded id.
     */
    fun showMessageDialog(messageIdRes: Int, technicalMessage: String) {
        errorDialog = AlertDialog.Builder(this)
            .setTitle(R.string.error)
            .setMessage(messageIdRes)
            .setPositiveButton(R.string.ok, null)
            .setNeutralButton(R.string.contact_mail_tech_info) { _, _ ->
                showMessageDialog(
                    getString(R.string.error),
                    technicalMessage,
                    getString(R.string.ok)
                )
            }
            .create()

        errorDialog.showWithTextColor()
    }

    /**
     * The dialog cannot be cancelled, so the only way out is OK, which disconnects and redirects.
     */
    private fun setExpiredTokenDialog() {
        errorDialog = AlertDialog.Builder(this).setCancelable(false)
            .setMessage(R.string.expired_or_not_found_token_message)
            .setTitle(R.string.expired_or_not_found_token_title)
            .setPositiveButton(R.string.ok) { _, _ ->
                disconnect()
            }
            .create()

        errorDialog.showWithTextColor()
    }

    /**
     * Shown at most once per calendar day. The default 0L maps to the epoch day, so the first
     * check passes. Guests and launches that came from registration are excluded. The timestamp is
     * saved once the associate arrives, even when the associate has no email.
     */
    fun showValidEmailFragmentIfNeeded() {
        val oldTimeInMillis =
            SharePreferencesUtils.get("KEY_LAST_TIME_VALID_MAIL_DIALOG_SHOWN_KEY", 0L)
        val isDifferentDayOfYear =
            DateTime.now().toLocalDate().isAfter(DateTime(oldTimeInMillis).toLocalDate())
        val shouldBeShown =
            !UserStatusUtils.isGuest() && !intent.getBooleanExtra(EXTRA_FROM_REGISTER, false)

        if (isDifferentDayOfYear && shouldBeShown) {
            associateViewModel.getAssociate().nonNull().observe(this) { associate ->
                associate.email?.let {
                    ValidMailDialog.newInstance(it, true)
                        ?.show(supportFragmentManager, "sendMailDialog")
                }

                SharePreferencesUtils.put(
                    "KEY_LAST_TIME_VALID_MAIL_DIALOG_SHOWN_KEY",
                    System.currentTimeMillis()
                )
            }
        }
    }

    /**
     * Uses the same message filter as showErrorDialog but builds a separate dialog each time, with
     * no duplicate check.
     */
    @JvmOverloads
    fun showCvSendFailedDialog(messageRes: Int?) {
        hideProgressDialog()
        messageRes.takeIf {
            messageRes != null && getString(messageRes) != getString(R.string.not_connected_to_network)
        }?.let {
            val dialog = AlertDialog.Builder(this)
                .setTitle(R.string.error)
                .setMessage(it)
                .setPositiveButton(R.string.ok, null)
                .create()

            dialog.showWithTextColor()
        }
    }

    /**
     * The top fragment is told about back first. On a main, non-sub fragment the activity finishes
     * instead of popping. Otherwise the default handling runs, the visible fragment gets
     * onNavigateBack and the bar is shown again.
     */
    override fun onBackPressed() {
        hideProgressDialog()
        hideKeyboard()

        val fragment = supportFragmentManager.findFragmentById(R.id.main_container)
        (fragment as? AbstractManpowerFragment<*>)?.onBackPressed()
        if (fragment is AbstractManpowerFragment<*> && !fragment.isSubFragment) {
            finish()
        } else {
            super.onBackPressed()
            supportFragmentManager.fragments.findLast {
                it is AbstractManpowerFragment<*> && supportFragmentManager.fragments.indexOf(it) != supportFragmentManager.fragments.size && it.isVisible
            }.let {
                if (it is AbstractManpowerFragment<*>) {
                    it.onNavigateBack()
                }
            }
            displayNavigationBar()

        }
    }

    /**
     * Wraps the legacy callback into an ActivityResult so both paths share one dispatcher.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        onActivityResult(requestCode, ActivityResult(resultCode, data))

    }

    /**
     * Only OK results that carry data are dispatched; cancelled results are ignored. Any
     * exception, including a failed !!, is caught and logged here.
     */
    private fun onActivityResult(requestCode: Int, result: ActivityResult) {
        try {
            var data =
                if (result.isResultOk) result.data else null

            when {
                data != null -> {
                    ManpoLog.debug(TAG, "onActivityResult - new result $requestCode")
                    when {
                        requestCode == 101 -> {
                            sendDataForResumeUpload(data)
                        }
                        requestCode == 104 -> {
                            processJustificationPickerImages(data, true)
                        }
                        requestCode == 105 -> {
                            processJustificationPickerImages(data, false)
                        }
                        requestCode == UCrop.REQUEST_CROP ->  {
                            // The crop output URI decides whether it is a profile or cover
                            // picture; no matching type means nothing is delivered.
                            val resultUri = UCrop.getOutput(data)
                            PictureUtils.PictureType.getTypeFromUri(resultUri)?.also { type ->
                                onPictureRetrievedListener?.onPictureSaved(resultUri!!, type)
                            }
                        }
                        requestCode == PictureUtils.PictureType.COVER.requestCode ||
                            requestCode == PictureUtils.PictureType.PROFILE.requestCode -> {
                                ManpoLog.debug(TAG, "onActivityResult - PictureType data $data")
                            PictureUtils.PictureType.getTypeFromRequestCode(requestCode)
                                ?.also { type ->
                                    onPictureRetrievedListener?.onPictureRetrieved(
                                        data.data!!,
                                        type
                                    )
                                }
                        }
                        // The extra holds file paths. The second argument is true only for the
                        // last one: with three paths, index 1, 2 and 3 against size 3 gives false,
                        // false and true. An empty list is skipped.
                        requestCode == 1498 -> {
                            val result: ArrayList<String>? =
                                data.getStringArrayListExtra("imagesList")?.takeIf { it.isNotEmpty() }
                            result?.let { imagesList ->
                                var index = 1
                                imagesList.forEach { stringPath ->
                                    val file = File(stringPath)
                                    showProgressDialog()
                                    documentUriListener?.onFilePathRetrieved(
                                        file,
                                        index >= imagesList.size
                                    )
                                    index++
                                }
                            }
                        }
                        else -> ManpoLog.warn(TAG, "onActivityResult - bad requestCode")
                    }
                }
            }
        } catch (e: Exception) {
            ManpoLog.error(TAG, e)
        }
    }

    /**
     * Does nothing unless the intent carries a data URI.
     */
    private fun sendDataForResumeUpload(data: Intent?) {
        data?.data?.let {
            showProgressDialog()
            fileUriListener?.onFileUriRetrieved(it, resumeUtils)
        }
    }

    /**
     * A null URI is skipped. The default of true fits a single picked file.
     */
    private fun sendDataForDocumentUpload(
        uri: Uri?,
        generateName: Boolean,
        isLastDocument: Boolean = true
    ) {
        uri?.let {
            showProgressDialog()
            documentUriListener?.onFileUriRetrieved(it, generateName, isLastDocument)
        }
    }

    /**
     * Without clipData this sends the single data URI. Otherwise at most the first two items are
     * sent, and the last-document flag is set at position 1 or at the final item. With one item,
     * position 0 is last. With five items, position 0 is false and position 1 is true, and the
     * rest are skipped. Exceptions are logged and rethrown to the dispatcher.
     */
    private fun processJustificationPickerImages(data: Intent, generateName: Boolean) {
        try {
            with(data.clipData) {
                when {
                    this == null -> sendDataForDocumentUpload(data.data, generateName)
                    itemCount > 0 -> for (position in 0 until itemCount) {
                        if (position == 2) break
                        sendDataForDocumentUpload(
                            this.getItemAt(position).uri, generateName,
                            (position == itemCount - 1) || (position == 1) //In case there's at least two images, we should hide progress after sending the second one
                        )
                    }
                }
            }
        } catch (e: Exception) {
            ManpoLog.warn(TAG, e.message ?: "")
            throw e
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // The call permission code is forwarded to the container fragment only when the first
        // permission was granted. A denial or a cancelled request, which gives empty arrays, does
        // nothing.
        if (requestCode == CallUtils.CALL_PERMISSION_REQUEST_CODE) {
            // If request is cancelled, the result arrays are empty.
            val fragment = supportFragmentManager.findFragmentById(R.id.main_container)
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                fragment is AbstractManpowerFragment<*>)
                fragment.onPermissionGranted(requestCode)
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Navigates first, then marks the item as selected in the adapter.
     */
    override fun goToItemFragment(item: BottomNavigationItems, offersMode: OffersMode?) {
        goToMainFragment(item.fragmentClass, offersMode)
        navigationAdapter.itemSelected = item
    }

    /**
     * Only fragments that are added and are AbstractManpowerFragment instances are told about the
     * connection change.
     */
    override fun onNetworkChanged(isConnected: Boolean) {
        supportFragmentManager.fragments.filter { it.isAdded }
            .forEach { (it as? AbstractManpowerFragment<*>)?.onConnectionChanged(isConnected) }
    }

    /**
     * These flags live in the companion, so they are shared by all instances of the activity.
     * JvmStatic exposes the upload flags as static members to Java callers.
     */
    companion object {

        @JvmStatic
        var isUploadingDocument: Boolean = false

        @JvmStatic
        var isUploadingCV: Boolean = false

        var isActivityCreated: Boolean = false

        const val EXTRA_FROM_WELCOME = "EXTRA_FROM_WELCOME"
        const val EXTRA_FROM_REGISTER = "EXTRA_FROM_REGISTER"
        const val EXTRA_FROM_MANDATORY_CHANGE = "EXTRA_FROM_MANDATORY_CHANGE"
    }

    /**
     * Resets the transaction flag once the back stack has changed.
     */
    override fun onBackStackChanged() {
        isFragmentTransactionOccuring = false
        ManpoLog.debug(TAG, "end of transaction")
    }

    /**
     * Opens TOUActivity with the configured terms URL, title and color, plus the auth token.
     */
    private fun Activity.showCgu(authToken: String) {
        val configuration = configurationManager.configuration

        startActivity(
            TOUActivity.makeIntent(
                this,
                R.string.terms_conditions_title,
                configuration.cguUrl,
                R.color.boston_blue,
                authToken,
                false,
                false
            )
        )
    }
}
