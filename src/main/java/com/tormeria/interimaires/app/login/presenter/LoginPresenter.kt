/*
 * Runs the password login for LoginActivity. onLogin sends the credentials with the app version
 * code and the device id, and this presenter receives the reply as a Retrofit callback. The
 * returned auth token is then used to fetch the associate. Only when that second call returns a
 * body is the token stored, the associate saved and the next screen started. HTTP errors,
 * transport failures and a missing network all end in the activity's failure or error display with
 * progress hidden.
 */
package com.tormeria.interimaires.app.login.presenter

import android.content.Context
import android.content.Intent

import androidx.fragment.app.FragmentActivity

import com.tormeria.interimaires.App
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.ManpowerCallback
import com.tormeria.interimaires.app.configuration.ConfigurationManager
import com.tormeria.interimaires.app.configuration.DeviceIdManager
import com.tormeria.interimaires.app.container.MainActivity
import com.tormeria.interimaires.app.data.net.retrofit.ManpowerService
import com.tormeria.interimaires.app.data.net.retrofit.model.RestLogin
import com.tormeria.interimaires.app.di.GraphManager
import com.tormeria.interimaires.app.login.ui.LoginActivity
import com.tormeria.interimaires.app.login.ui.PasswordActivity
import com.tormeria.interimaires.app.model.Associate
import com.tormeria.interimaires.app.register.ui.RegisterActivity
import com.tormeria.interimaires.app.repository.ManpowerRepository
import com.tormeria.interimaires.app.utils.version.VersionUtils

import java.util.Objects

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginPresenter(private val loginActivity: LoginActivity) : ManpowerCallback<RestLogin?> {

    /**
     * These dependencies are read from GraphManager's application graph when the presenter is
     * constructed.
     */
    private val service: ManpowerService =
        GraphManager.applicationGraph.service()
    private val applicationContext: Context =
        GraphManager.applicationGraph.context()
    private val deviceIdManager: DeviceIdManager =
        GraphManager.applicationGraph.deviceIdManager()

    companion object {
        private val configurationManager: ConfigurationManager =
            GraphManager.applicationGraph.configurationManager()

        // Static so that other FragmentActivity screens, including RegisterActivity, can reuse the
        // final navigation step.
        @JvmStatic
        fun doLoginProcess(
            activity: FragmentActivity,
            associate: Associate,
            authToken: String,
            mustChangePassword: Boolean
        ) {
            val intent: Intent
            // The token is read back from the repository rather than taken from authToken. A null
            // stored token becomes the text "null" through toString.
            val token = ManpowerRepository.getInstance()!!.getAuthToken(activity).toString()
            if (mustChangePassword) {
                // The associate's email must be non-null here, or the !! throws before any
                // navigation.
                intent = PasswordActivity.makeIntent(
                    activity,
                    token,
                    false,
                    false,
                    associate.email!!,
                    R.color.mango_tango
                )
            } else {
                // Clearing the task leaves no login screen underneath MainActivity.
                intent = Intent(activity.baseContext, MainActivity::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .putExtra(MainActivity.EXTRA_FROM_WELCOME, false)
                ManpowerRepository.getInstance()!!.storeAuthToken(activity, token)
                if (activity is RegisterActivity) {
                    // This flag is set only when the login began from registration.
                    intent.putExtra("EXTRA_FROM_REGISTER", true)
                }
            }
            activity.startActivity(intent)
        }
    }

    fun onLogin(email: String, password: String) {
        loginActivity.showProgress()
        val versionCode: Int = VersionUtils.getVersionCode(loginActivity)
        // The call is asynchronous, and its outcome arrives in this object's onResponse or
        // onFailure.
        service.loginWithPass(versionCode, email, password, deviceIdManager.id(applicationContext))
            .enqueue(this)

    }

    private fun handleLoginSuccess(associate: Associate) {
        // The database write runs on the IO dispatcher, and navigation does not wait for it to
        // finish.
        GlobalScope.launch(Dispatchers.IO) {
            associate.registerInDB()
        }
        val token = ManpowerRepository.getInstance()!!.getAuthToken(loginActivity).toString()
        val mustChangePassword = associate.isMustChangePassword
        doLoginProcess(loginActivity, associate, token, mustChangePassword)
    }

    override fun onResponse(call: Call<RestLogin?>, response: Response<RestLogin?>) {
        if (response.isSuccessful) {
            onSuccess(response)
        } else {
            // A non-2xx reply goes to the error path with its HTTP code. requireNonNull throws if
            // no error code can be extracted.
            val throwable = Throwable(response.message())
            val code = response.code()
            val errorCode = Objects.requireNonNull(response.let {
                ManpowerCallback.getErrorCode(it)
            })
            onFailure(throwable, code, errorCode)
        }
    }

    /**
     * This is reached when no HTTP response arrived at all, so only the generic failure is shown.
     */
    override fun onFailure(call: Call<RestLogin?>, t: Throwable) {
        loginActivity.showLoginFailure()
        loginActivity.hideProgress()
    }

    override fun onSuccess(response: Response<RestLogin?>) {
        response.body()?.let {
            // The second request uses the token from the login body. If the body is null, nothing
            // further happens beyond hiding progress.
            service.getAssociate(it.authToken).enqueue(object : Callback<Associate?> {

                override fun onResponse(call: Call<Associate?>, response: Response<Associate?>) {
                    loginActivity.hideProgress()

                    if (response.isSuccessful && response.body() != null) {
                        // The associate is built from the login reply, and only isTemporaryEmail
                        // is copied from the fetched one.
                        val login = Associate(it)
                        login.isTemporaryEmail = response.body()!!.isTemporaryEmail
                        // The token is stored before handleLoginSuccess, which reads it back from
                        // the repository.
                        ManpowerRepository.getInstance()!!
                            .storeAuthToken(loginActivity, it.authToken)


                        handleLoginSuccess(login)
                        App.getNspTracker().core.setLogin(login.id)
                    } else {
                        // This routes to the anonymous callback's onFailure, not the presenter's.
                        onFailure(call, Throwable("Login failed because of /associate call failure"))
                    }
                }

                override fun onFailure(call: Call<Associate?>, t: Throwable) {
                    loginActivity.showLoginFailure()
                    loginActivity.hideProgress()
                }
            })
        }
        // Progress is hidden as soon as the associate request is enqueued, before its reply
        // arrives.
        loginActivity.hideProgress()
    }

    override fun onNetworkFailure() {
        // Status 0 marks that no HTTP exchange took place.
        onFailure(Throwable("No network"), 0, "no_network")
    }

    override fun onFailure(t: Throwable, statusCode: Int, errorCode: String) {
        loginActivity.showLoginError(errorCode, statusCode)
        loginActivity.hideProgress()
    }
}
