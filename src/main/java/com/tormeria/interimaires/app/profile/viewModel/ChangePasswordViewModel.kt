/*
 * Checks a new password against criteria built from the stored associate's first and last name. It
 * changes the password in two network steps: a login with the old password returns an auth token,
 * and that token then authorizes sending the new password. Each outcome reaches the caller through
 * the IOnChangePasswordLogin listener.
 */
package com.tormeria.interimaires.app.profile.viewModel

import com.tormeria.interimaires.App
import com.tormeria.interimaires.app.AbstractViewModel
import com.tormeria.interimaires.app.ManpowerCallback
import com.tormeria.interimaires.app.data.net.retrofit.model.RestLogin
import com.tormeria.interimaires.app.model.Associate
import com.tormeria.interimaires.app.register.NewPasswordCriteriaBehavior
import com.tormeria.interimaires.app.register.PasswordCriteriaDelegate
import com.tormeria.interimaires.app.utils.version.VersionUtils

import kotlinx.coroutines.runBlocking

import retrofit2.Response

class ChangePasswordViewModel : AbstractViewModel() {

    /**
     * The delegate is built on first use, and runBlocking holds the calling thread until the
     * database read ends. A missing associate gives empty names to the criteria.
     */
    private val passwordDelegate: PasswordCriteriaDelegate by lazy {
        // The associate is read from the database synchronously to build the criteria
        runBlocking {
            val associate: Associate? = Associate.selectFromDB()
            val delegate = PasswordCriteriaDelegate(
                NewPasswordCriteriaBehavior(
                    associate?.firstName ?: "",
                    associate?.name ?: ""
                )
            )
            delegate
        }
    }

    /**
     * check password match to criterias
     */
    fun isPasswordValid(password: String?): Boolean {
        return passwordDelegate.isPasswordValid(password)

    }

    fun startPasswordChangeProcess(
        email: String,
        oldPassword: String?,
        listener: IOnChangePasswordLogin,
        newPassword: String?
    ) {
        // If the body has no token, no listener method runs and the flow stops. With a token,
        // onLoginSuccessful fires before the update starts, and a null newPassword ends the flow
        // after login.
        val callback = object : ManpowerCallback<RestLogin> {
            override fun onSuccess(response: Response<RestLogin>) {
                val authToken = response.body()?.authToken
                authToken?.let { nonNullToken ->
                    listener.onLoginSuccessful(nonNullToken)
                    newPassword?.let {
                        updatePassword(it, nonNullToken, listener)
                    }
                }

            }

            // Every login failure, whatever its status or error code, is reported as an incorrect
            // password.
            override fun onFailure(t: Throwable, statusCode: Int, errorCode: String) {
                listener.onIncorrectPassword()
            }
        }

        val versionCode = VersionUtils.getVersionCode(App.getContext())

        // The old password is checked by logging in with it, along with the app version code and
        // this device's id.
        manpowerService.loginWithPass(
            versionCode,
            email,
            oldPassword,
            deviceIdManager.id(applicationContext)
        )
            .enqueue(callback)
    }

    fun updatePassword(
        newPassword: String,
        authToken: String,
        listener: IOnChangePasswordLogin
    ) {
        val callback = object : ManpowerCallback<Associate> {
            override fun onSuccess(response: Response<Associate>) {
                listener.onPasswordChangeSuccess()
            }

            override fun onFailure(t: Throwable, statusCode: Int, errorCode: String) {
                listener.onPasswordChangeFailed()
            }
        }

        // Only these two fields are sent, and securePassword goes as the number 1.
        val fieldsToPut: HashMap<String, Any> = HashMap()
        fieldsToPut["password"] = newPassword
        fieldsToPut["securePassword"] = 1

        // The token must come from a successful login. The returned Associate body is not read,
        // and only success or failure is reported.
        manpowerService.updateUser(authToken, fieldsToPut).enqueue(callback)
    }

    interface IOnChangePasswordLogin {
        fun onIncorrectPassword()
        fun onLoginSuccessful(authToken: String)
        fun onPasswordChangeSuccess()
        fun onPasswordChangeFailed()
    }
}
