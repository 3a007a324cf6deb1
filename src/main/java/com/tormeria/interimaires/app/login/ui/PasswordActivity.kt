/*
 * Lets the user set a new password, either as part of signing in or from settings, and can first
 * check an old password. onCreate reads the intent extras and sets up the form. The confirm button
 * and the confirmation field's editor action both call updatePassword, which validates the input.
 * When no old password is required, it sends the new password through AssociateUpdateHandler with
 * the intent's token. Otherwise it first logs in with the email and old password, stores the token
 * that comes back, then sends the update. A successful update either closes the screen (settings)
 * or continues the login flow, and a banner tracks connectivity.
 */
package com.tormeria.interimaires.app.login.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.ManpowerCallback
import com.tormeria.interimaires.app.configuration.DeviceIdManager
import com.tormeria.interimaires.app.container.BaseActivity
import com.tormeria.interimaires.app.data.net.retrofit.ManpowerService
import com.tormeria.interimaires.app.data.net.retrofit.model.RestLogin
import com.tormeria.interimaires.app.di.GraphManager
import com.tormeria.interimaires.app.login.presenter.LoginPresenter
import com.tormeria.interimaires.app.model.Associate
import com.tormeria.interimaires.app.model.WSError
import com.tormeria.interimaires.app.repository.ManpowerRepository
import com.tormeria.interimaires.app.showWithTextColor
import com.tormeria.interimaires.app.utils.connectivity.ConnectivityManager
import com.tormeria.interimaires.app.utils.connectivity.ConnectivityUtils
import com.tormeria.interimaires.app.utils.connectivity.IOnNetworkChangeListener
import com.tormeria.interimaires.app.utils.update.AssociateUpdateHandler
import com.tormeria.interimaires.app.utils.version.VersionUtils
import com.tormeria.interimaires.databinding.ActivityPasswordBinding
import retrofit2.Call
import retrofit2.Response
import java.util.Objects

class PasswordActivity : BaseActivity(), IOnNetworkChangeListener {

    private lateinit var appContext: Context
    private var deviceIdManager: DeviceIdManager? = null
    /**
     * Token from the intent, used for the update unless a successful old-password login returns a
     * fresh one.
     */
    private var mAuthToken: String? = null
    /**
     * Controls the Up arrow, the hidden explanation, the custom colour and whether a successful
     * update finishes or continues login.
     */
    private var mFromSettings = false
    private var mEmail: String? = null
    /**
     * When true, the old-password field is shown and the update goes through a login check first.
     */
    private var mOldPass = false
    private var binding: ActivityPasswordBinding? = null
    private val connectivityManager = ConnectivityManager()
    private var service: ManpowerService? = null

    companion object {

        /**
         * Extra keys carry the class's canonical name as a prefix, so they belong to this screen
         * alone.
         */
        private val TOKEN = PasswordActivity::class.java.canonicalName + ".TOKEN"
        private val FROM_SETTINGS = PasswordActivity::class.java.canonicalName + ".FROM_SETTINGS"
        private val EMAIL = PasswordActivity::class.java.canonicalName + ".EMAIL"
        private val OLD_PASS = PasswordActivity::class.java.canonicalName + ".OLD_PASS"
        private val COLOR = PasswordActivity::class.java.canonicalName + ".COLOR"

        /**
         * color is a colour resource id, not a colour value, because onCreate resolves it with
         * ContextCompat.getColor; it is applied only when fromSettings is true.
         */
        fun makeIntent(
            context: Context,
            authToken: String?,
            fromSettings: Boolean,
            oldPass: Boolean,
            email: String?,
            color: Int
        ): Intent {
            return Intent(context, PasswordActivity::class.java).apply {
                putExtra(TOKEN, authToken)
                putExtra(FROM_SETTINGS, fromSettings)
                putExtra(OLD_PASS, oldPass)
                putExtra(EMAIL, email)
                putExtra(COLOR, color)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Dependencies come from the application graph before any listener that uses them is
        // attached.
        service = GraphManager.applicationGraph.service()
        appContext = GraphManager.applicationGraph.context()
        deviceIdManager = GraphManager.applicationGraph.deviceIdManager()

        mAuthToken = intent.getStringExtra(TOKEN)
        mFromSettings = intent.getBooleanExtra(FROM_SETTINGS, false)
        mEmail = intent.getStringExtra(EMAIL)
        mOldPass = intent.getBooleanExtra(OLD_PASS, false)

        binding = ActivityPasswordBinding.inflate(layoutInflater)

        // get actionBar color to set the color on confirm button
        val actionBarColor = intent.getIntExtra(COLOR, R.color.mango_tango)
        // requireNonNull throws if there is no action bar, so the later safe calls on bar never
        // see null.
        val bar = Objects.requireNonNull(supportActionBar)
        // The Up arrow appears only when the screen was opened from settings.
        bar?.setDisplayHomeAsUpEnabled(mFromSettings)
        binding?.run {
            if (mFromSettings) {
                passwordExplanation.visibility = View.GONE
                val backgroundColor = ContextCompat.getColor(this@PasswordActivity, actionBarColor)
                bar?.setBackgroundDrawable(ColorDrawable(backgroundColor))
                confirmButton.setBackgroundColor(backgroundColor)
            }
            if (mOldPass) {
                oldPasswordEdit.visibility = View.VISIBLE
            }
            confirmButton.setOnClickListener { updatePassword() }
            // Returning false leaves the event unconsumed, so the keyboard's default handling
            // still runs after the submit.
            passwordConfirmationEdit.setOnEditorActionListener { _, _, _ ->
                updatePassword()
                false
            }
        }
        setContentView(binding!!.root)
    }

    override fun onResume() {
        connectivityManager.registerForNetworkChange(this, this)
        // Sets the banner for the current state right away instead of waiting for the first
        // network callback.
        onNetworkChanged(ConnectivityUtils.isConnected(this))
        super.onResume()
    }

    override fun onDestroy() {
        connectivityManager.unregisterNetworkCallback(this)
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The Up arrow acts the same as the back button.
            com.welnolin.idcheckio.sdk.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Checks run in order: empty fields, then mismatch, then length. Each needs the earlier ones
     * to pass. Lengths 6 to 32 inclusive are accepted, so a 5-character password and a
     * 33-character one both reach alertLength.
     */
    private fun updatePassword() {
        val password = binding?.passwordEdit?.text.toString()
        val confirm = binding?.passwordConfirmationEdit?.text.toString()
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(confirm)) {
            alertEmptyFields()
        } else if (password != confirm) {
            alertConfirmation()
        } else if (password.length < 6 || password.length > 32) {
            alertLength()
        } else {
            // if we are here it means that password matches size constraints and confirmation
            val oldPass = binding?.oldPasswordEdit?.text.toString()
            // Direct path: the new password is sent at once, authorised by the token from the
            // intent.
            if (!mOldPass) {
                val updater = PasswordAssociateUpdater(password)
                binding?.progressDialog?.root?.let {
                    AssociateUpdateHandler(updater).update(
                        this,
                        mAuthToken, it
                    )
                }
            } else {
                // The old password is checked for emptiness only here, because the field exists
                // only on this path.
                if ("" == oldPass) {
                    alertEmptyFields()
                    return
                }
                val applicationContext = applicationContext
                val versionCode: Int = VersionUtils.getVersionCode(applicationContext)
                // Login uses the app version code, the email, the old password and the device id.
                // The callback keeps the new password so the update can follow a successful login.
                service?.let {
                    it.loginWithPass(
                        versionCode,
                        mEmail,
                        oldPass,
                        deviceIdManager?.id(appContext)
                    )
                        ?.enqueue(getLoginCallback(password))
                }
                // The progress overlay is shown after the call is queued; the callback's failure
                // paths or the updater hide it again.
                binding?.progressDialog?.root?.visibility = View.VISIBLE
            }

        }
    }

    /**
     * Saves the returned token if there is one, then runs the update with that token. If the body
     * or token is null, it falls back to the intent's token.
     */
    private fun onLoginSuccessResponse(
        response: Response<RestLogin>,
        password: String
    ) {
        val login = response.body()
        login?.authToken?.let { ManpowerRepository.getInstance().storeAuthToken(this, it) }
        val updater = PasswordAssociateUpdater(password)
        binding?.progressDialog?.root?.let {
            AssociateUpdateHandler(updater).update(
                this,
                login?.authToken ?: mAuthToken, it
            )
        }
    }

    private fun getLoginCallback(password: String): ManpowerCallback<RestLogin> {
        return object : ManpowerCallback<RestLogin> {
            /**
             * A missing network is routed to onFailure with status 0 and "no_network", which only
             * hides the progress overlay.
             */
            override fun onNetworkFailure() {
                onFailure(
                    Throwable("No network"), 0,
                    "no_network"
                )
            }

            override fun onFailure(t: Throwable, statusCode: Int, errorCode: String) {
                binding?.progressDialog?.root?.visibility = View.GONE
            }

            override fun onSuccess(response: Response<RestLogin>) {
                onLoginSuccessResponse(
                    response, password
                )
            }

            /**
             * Non-2xx responses go to onFailure with the HTTP code and the parsed error code, so
             * onSuccess only sees successful responses. The refused login means a wrong old
             * password, which the user is told.
             */
            override fun onResponse(call: Call<RestLogin>, response: Response<RestLogin>) {
                if (response.isSuccessful) {
                    onSuccess(response)
                } else {
                    onFailure(
                        Throwable(response.message()),
                        response.code(),
                        ManpowerCallback.getErrorCode(response)
                    )
                    alert(R.string.login_error_incorrect_input)
                }
            }

            /**
             * A transport failure hides the overlay without showing an alert, unlike a refused
             * login.
             */
            override fun onFailure(call: Call<RestLogin>, t: Throwable) {
                binding?.progressDialog?.root?.visibility = View.GONE
            }
        }
    }

    /**
     * Adds the new password under the "password" key and decides what happens once the server has
     * applied the change.
     */
    private inner class PasswordAssociateUpdater(private val mPassword: String) :
        AssociateUpdateHandler.AbstractSimpleAssociateUpdater() {

        override fun putParamsToUpdate(params: MutableMap<String, Any>) {
            params?.put("password", mPassword)
        }

        /**
         * From settings the screen just closes. Otherwise login continues with the token held by
         * the repository, which on the old-password path is the one just stored.
         */
        override fun onUpdateSuccess(updatedAssociate: Associate) {
            super.onUpdateSuccess(updatedAssociate)
            if (mFromSettings) {
                finish()
            } else {
                LoginPresenter.doLoginProcess(
                    this@PasswordActivity,
                    updatedAssociate,
                    ManpowerRepository.getInstance().getAuthToken(this@PasswordActivity).toString(),
                    false
                )
            }
            // The overlay is hidden after either branch, including when finish() has been called.
            binding?.progressDialog?.root?.visibility = View.GONE
        }

        /**
         * The base class handles the error; this override only clears the overlay so the form can
         * be used again.
         */
        override fun onUpdateError(error: WSError?, context: Activity?) {
            super.onUpdateError(error, context)
            binding?.progressDialog?.root?.visibility = View.GONE
        }

    }

    /**
     * The banner is shown while offline and hidden once connected; nothing happens if the binding
     * is null.
     */
    override fun onNetworkChanged(isConnected: Boolean) {
        binding?.passwordNoConnectionBanner?.let {
            if (isConnected) {
                it.hide()
            } else {
                it.show()
            }
        }
    }

    private fun alertLength() {
        alert(R.string.password_change_wrong_format)
    }

    private fun alertEmptyFields() {
        alert(R.string.password_missing_parameter)
    }

    private fun alertConfirmation() {
        alert(R.string.password_change_doesnt_match)
    }

    /**
     * message is a string resource id. The OK button has no listener, so it only dismisses the
     * dialog.
     */
    private fun alert(message: Int) {
        (AlertDialog.Builder(this).apply {
            setMessage(message)
            setPositiveButton(R.string.ok, null)
        }.create()).showWithTextColor()
    }
}
