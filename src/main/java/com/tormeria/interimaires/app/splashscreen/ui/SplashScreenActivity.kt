/*
 * Runs the launch sequence that decides which screen opens after the splash. onCreate sets up the
 * window, the consent manager, the ID check preload and Firebase collection, and records whether
 * the activity was started by an ACTION_MAIN intent. onStart fetches the remote config, and
 * updateContentWithFirebaseFetchedValues acts on the first result only, guarded by mConfigHandled.
 * On a launcher start the version check reports back through proceed, abort or redirect; proceed
 * shows unseen technical messages one at a time before proceedWithSetup. proceedWithSetup loads
 * the associate and routes to the welcome, onboarding or main screen.
 */
package com.tormeria.interimaires.app.splashscreen.ui

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner

import com.welnolin.idcheckio.sdk.component.Idcheckio
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import com.tormeria.interimaires.App
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.consents.OneTrustManager
import com.tormeria.interimaires.app.container.MainActivity
import com.tormeria.interimaires.app.container.viewmodel.AssociateViewModel
import com.tormeria.interimaires.app.di.GraphManager
import com.tormeria.interimaires.app.makeNoBackStackPreviousIntent
import com.tormeria.interimaires.app.model.ConfigurationData
import com.tormeria.interimaires.app.model.TechnicalMessage
import com.tormeria.interimaires.app.model.Versions
import com.tormeria.interimaires.app.nonNull
import com.tormeria.interimaires.app.nonNullError
import com.tormeria.interimaires.app.observeError
import com.tormeria.interimaires.app.onboarding.OnboardingActivity
import com.tormeria.interimaires.app.openURl
import com.tormeria.interimaires.app.repository.ManpowerRepository
import com.tormeria.interimaires.app.showWithTextColor
import com.tormeria.interimaires.app.utils.firebase.IOnConfigFetched
import com.tormeria.interimaires.app.utils.firebase.RemoteConfigUtils
import com.tormeria.interimaires.app.utils.sharepreferences.SharePreferencesUtils
import com.tormeria.interimaires.app.utils.version.IUpdateListener
import com.tormeria.interimaires.app.utils.version.UpdateHandler
import com.tormeria.interimaires.app.utils.version.VersionChecker
import com.tormeria.interimaires.app.utils.version.VersionUtils
import com.tormeria.interimaires.app.welcome.WelcomeActivity

/**
 * Activity displays the Splash Screen which is firstly
 * visible when the app is launched.
 */
class SplashScreenActivity : AppCompatActivity(), IOnConfigFetched,
    IUpdateListener, LifecycleOwner {

    /**
     * True when the intent action is anything but ACTION_MAIN, including a null action. It skips
     * the opening count, the version check and the technical messages.
     */
    private var mFromLogout = false

    /**
     * Set by the first handled config result; redirect clears it so the next onStart fetches
     * again.
     */
    private var mConfigHandled = false

    private val associateViewModel: AssociateViewModel by viewModels()
    /**
     * Technical messages from the config. showNextMessage removes items from this same list as
     * they are handled.
     */
    private var mMessages: MutableList<TechnicalMessage>? = null

    private lateinit var oneTrustManager: OneTrustManager

    /**
     * Sets up the splash layout, the consent manager, the ID check SDK and Firebase.
     *
     * @param savedInstanceState Bundle
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        GraphManager.applicationGraph.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)

        setBorderlessView()
        oneTrustManager = OneTrustManager(this)
        setupIDCheckIOSDK()
        setupFirebase()
        // Example: a launcher tap carries ACTION_MAIN, so mFromLogout is false and
        // CONSECUTIVE_OPENINGS goes from 3 to 4.
        mFromLogout = Intent.ACTION_MAIN != intent.action
        // Each opening of the app counts for the home's review prompt (ReviewsUtils).
        if (!mFromLogout) SharePreferencesUtils.put(SharePreferencesUtils.CONSECUTIVE_OPENINGS, SharePreferencesUtils.get(SharePreferencesUtils.CONSECUTIVE_OPENINGS, 0) + 1)
    }

    private fun setupIDCheckIOSDK() {
        Idcheckio.preload(this, true)
    }

    /**
     * Lets the window extend beyond the screen borders.
     */
    private fun setBorderlessView() {
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
    }

    override fun onStart() {
        super.onStart()
        // Set on every start, as the version code in string form.
        FirebaseAnalytics.getInstance(this)
            .setUserProperty("appVersion", VersionUtils.getVersionCode(applicationContext).toString())
        // The config is fetched on each start until one result has been handled: the fetch
        // listener is tied to the activity and dropped at onStop, so an interrupted fetch starts again.
        if (!mConfigHandled) {
            fetchConfigFromRemoteConfig()
        }
    }

    /**
     * Enables Firebase analytics, performance and crash collection
     */
    private fun setupFirebase() {
        FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true)
        FirebasePerformance.getInstance().isPerformanceCollectionEnabled = true
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
    }

    /**
     * Fetches custom parameters from the Remote Config service for the current session
     */
    private fun fetchConfigFromRemoteConfig() {
        // The listener is registered before the fetch starts, so it is in place whenever
        // fetchConfig reports.
        RemoteConfigUtils.setOnConfigFetchedListener(this)
        RemoteConfigUtils.fetchConfig(this)
    }

    private fun startAnalyticsTrack() {
        App.getNspTracker().trackLaunch()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the listener so RemoteConfigUtils no longer refers to this destroyed activity.
        RemoteConfigUtils.setOnConfigFetchedListener(null)
    }

    override fun updateContentWithFirebaseFetchedValues(configurationData: ConfigurationData) {
        // A second delivery, such as a new fetch after another onStart, is ignored.
        if (mConfigHandled) return
        mConfigHandled = true
        App.initTracker()
        oneTrustManager.initOneTrustSDK()
        mMessages = configurationData.technicalMessages
        // On this path mMessages is stored but never shown, because showMessages is reached only
        // through proceed.
        if (mFromLogout) {
            proceedWithSetup()
        } else {
            // This activity is passed as the IUpdateListener, so the flow continues in proceed,
            // abort or redirect below.
            checkVersions(configurationData.appVersions)
            startAnalyticsTrack()
        }
    }

    private fun proceedWithSetup() {
        // The repository is reinitialised before the associate is requested, so the request below
        // runs on the refreshed instance.
        ManpowerRepository.getInstance().reInit()

        // An associate loading error leads to the welcome or onboarding screen through
        // goToMainActivity, not to MainActivity.
        associateViewModel.errorLiveData.nonNullError().observeError(this) {
            goToMainActivity()
        }
        // Users without an auth token, or with a temporary email, go back to welcome or
        // onboarding. Others open MainActivity with no back stack.
        associateViewModel.getAssociate(true).nonNull().observe(this) { associate ->
            if (ManpowerRepository.getInstance().getAuthToken(this) == null ||
                associate.isTemporaryEmail) {
                // When KEY_FIRST_LAUNCH is still true, goToMainActivity sets it to false and opens
                // onboarding. The next such launch then lands here on welcome.
                if (!SharePreferencesUtils.get("KEY_FIRST_LAUNCH", true)) {
                    startActivity(Intent(this, WelcomeActivity::class.java))
                    App.getNspTracker().trackHomeLogin()
                    finish()
                } else {
                    goToMainActivity()
                }
            } else {
                startActivity(makeNoBackStackPreviousIntent(MainActivity::class.java)
                    .putExtra("EXTRA_FROM_WELCOME", true))
                finish()
            }
        }
    }

    /**
     * Opens the welcome screen, or the onboarding on first launch
     */
    private fun goToMainActivity() {
        if (!SharePreferencesUtils.get("KEY_FIRST_LAUNCH", true)) {
            startActivity(Intent(this, WelcomeActivity::class.java))
            App.getNspTracker().trackHomeLogin()
            finish()
        } else {
            // The flag is written before onboarding starts, so onboarding opens once per install
            // unless the flag is reset.
            SharePreferencesUtils.put("KEY_FIRST_LAUNCH", false)
            startActivity(Intent(this, OnboardingActivity::class.java))
            finish()
        }
    }

    private fun checkVersions(versions: Versions) {
        val updateHandler = UpdateHandler(this, this)
        val versionChecker = VersionChecker(updateHandler)

        versionChecker.checkVersions(versions)
    }

    private fun showMessages(messageList: MutableList<TechnicalMessage>?) {
        // An empty or null list ends the message chain and continues to setup.
        if (messageList.isNullOrEmpty()) {
            proceedWithSetup()
            return
        }

        // Only ids confirmed with OK are stored. Example: cancelling message 7 moves to the next
        // one, but 7 shows again on the next launch.
        val shownMessages = SharePreferencesUtils.getStringSet("KEY_SHOWN_MESSAGES", hashSetOf<String>())
        val message = messageList.first()
        if (!shownMessages.contains(message.id.toString())) {
            AlertDialog.Builder(this)
                    .setTitle(message.title)
                    .setMessage(message.message)
                    .setOnCancelListener {
                        showNextMessage(messageList)
                    }
                    .setPositiveButton(R.string.ok) { _, _ ->
                        SharePreferencesUtils.putStringSet("KEY_SHOWN_MESSAGES",
                                HashSet(shownMessages).apply {
                                    add(message.id.toString())
                                })
                        showNextMessage(messageList)
                    }
                    .create()
                    .showWithTextColor()
        } else {
            showNextMessage(messageList)
        }
    }

    private fun showNextMessage(messageList: MutableList<TechnicalMessage>) {
        // This removes the head of mMessages itself, because showMessages is called with that same
        // list.
        messageList.removeAt(0)
        showMessages(messageList)
    }

    /**
     * Redirects customers to PlayStore
     */
    private fun redirectToPlay() {
        try {
            // The store app scheme is tried first; if no activity can handle it, the web store
            // page is opened instead.
            openURl("market://details?id=${formatPackageName()}")
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            openURl("http://play.google.com/store/apps/details?id=${formatPackageName()}")
        }
    }

    /**
     * Cuts the package name right after "interimaires"
     */
    private fun formatPackageName(): String {
        // If "interimaires" is absent, indexOf gives -1, so the end index is -1 + 12 = 11 and the
        // first 11 characters are used.
        return applicationContext.packageName.let {
            // Example: "com.tormeria.interimaires.debug" becomes "com.tormeria.interimaires".
            it.substring(0, it.indexOf("interimaires") + "interimaires".length)
        }
    }

    override fun proceed() {
        // Shows the pending technical messages, and proceedWithSetup runs once they are all
        // handled.
        showMessages(mMessages)
    }

    /**
     * Closes the splash without opening any other screen.
     */
    override fun abort() {

        finish()
    }

    override fun redirect() {
        // Back from the store without updating, the next start checks the versions again.
        mConfigHandled = false
        redirectToPlay()
    }
}
