/*
 * Drives a multi-step account securing flow: adding an email address, strengthening the password,
 * accepting the terms and activating the account. The screen shows steps from `steps` and moves
 * through them with `currentStep`. State is exposed as read-only LiveData, each backed by a
 * private MutableLiveData that is always written with postValue, so network callbacks and IO
 * coroutines can publish from any thread. `launchFirstStep` must run first: it sets the step
 * counter that `changeStep` reads with `!!` and loads the associate that later callbacks read with
 * `!!`. A password change is two chained calls: a login with the old password, then a user update.
 */
package com.tormeria.interimaires.app.secureaccount

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tormeria.interimaires.App
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.AbstractViewModel
import com.tormeria.interimaires.app.ManpowerCallback
import com.tormeria.interimaires.app.data.net.retrofit.model.RestLogin
import com.tormeria.interimaires.app.model.Associate
import com.tormeria.interimaires.app.register.OldPasswordCriteriaBehavior
import com.tormeria.interimaires.app.register.PasswordCriteriaDelegate
import com.tormeria.interimaires.app.utils.RegexUtils
import com.tormeria.interimaires.app.utils.sharepreferences.SharePreferencesUtils
import com.tormeria.interimaires.app.utils.version.VersionUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import retrofit2.Response

class SecureAccountViewModel : AbstractViewModel() {

    private val _canBack = MutableLiveData<Boolean>()
    val canBack: LiveData<Boolean> get() = _canBack
    /**
     * The first element is true at every post in this class. The second is the associate id, which
     * `disconnect()` may post as null while `onPasswordForgotten` asserts it non-null.
     */
    private val _disconnect = MutableLiveData<Pair<Boolean, String?>>()
    val disconnect: LiveData<Pair<Boolean, String?>> get() = _disconnect
    private val _forgottenPassword = MutableLiveData<Boolean>()
    val forgottenPassword: LiveData<Boolean> get() = _forgottenPassword
    private val _currentStep = MutableLiveData<Int>()
    val currentStep: LiveData<Int> get() = _currentStep
    private val _finishProcess = MutableLiveData<Boolean>()
    val finishProcess: LiveData<Boolean> get() = _finishProcess
    private val _goToEmail = MutableLiveData<Boolean>()
    val goToEmail: LiveData<Boolean> get() = _goToEmail
    private val _goToTemporaryEmailModification = MutableLiveData<Boolean>()
    val goToTemporaryEmailModification: LiveData<Boolean> get() = _goToTemporaryEmailModification
    private val _goToPasswordModification = MutableLiveData<Boolean>()
    val goToPasswordModification: LiveData<Boolean> get() = _goToPasswordModification
    private val _goToValidEmail = MutableLiveData<Boolean>()
    val goToValidEmail: LiveData<Boolean> get() = _goToValidEmail
    private val _goToPasswordConfirmation = MutableLiveData<Boolean>()
    val goToPasswordConfirmation: LiveData<Boolean> get() = _goToPasswordConfirmation
    private val _goToTou = MutableLiveData<Boolean>()
    val goToTou: LiveData<Boolean> get() = _goToTou
    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> get() = _loading
    private val _enablePasswordValidation = MutableLiveData<Boolean>()
    val enablePasswordValidation: LiveData<Boolean> get() = _enablePasswordValidation
    /**
     * Pairs the password update result with the associate loaded when the callback runs. The
     * associate must already be set, or the `!!` throws.
     */
    private val _changePasswordSuccessIsValidMail = MutableLiveData<Pair<Boolean, Associate>>()
    val changePasswordSuccessIsValidMail: LiveData<Pair<Boolean, Associate>> get() = _changePasswordSuccessIsValidMail
    private val _loginSuccess = MutableLiveData<Boolean>()
    val loginSuccess: LiveData<Boolean> get() = _loginSuccess
    private val _changeEmailSuccess = MutableLiveData<Boolean>()
    val changeEmailSuccess: LiveData<Boolean> get() = _changeEmailSuccess
    private val _changeEmail = MutableLiveData<Pair<Boolean, Associate>>()
    val changeEmail: LiveData<Pair<Boolean, Associate>> get() = _changeEmail
    private val _associate = MutableLiveData<Associate>()
    val associate: LiveData<Associate> get() = _associate
    /**
     * Pairs the terms update result with the associate's `isValidMail`, presumably so the observer
     * can decide whether an email validation step follows.
     */
    private val _cguAccepted = MutableLiveData<Pair<Boolean, Boolean>>()
    val cguAccepted: LiveData<Pair<Boolean, Boolean>> get() = _cguAccepted
    private val _showStepper = MutableLiveData<Boolean>()
    val showStepper: LiveData<Boolean> get() = _showStepper
    private val _showPasswordNotSimilar = MutableLiveData<Boolean>()
    val showPasswordNotSimilar: LiveData<Boolean> get() = _showPasswordNotSimilar
    /**
     * Built on first use, which happens in `checkPasswordValid` through `isPasswordValid`.
     */
    private val passwordDelegate by lazy { PasswordCriteriaDelegate(OldPasswordCriteriaBehavior()) }
    /**
     * Holds string resource ids used as stepper labels, in display order. The list starts empty
     * and is only ever replaced as a whole, never edited in place.
     */
    var steps: List<Int> = ArrayList()
        private set

    /**
     * Yields three steps when the password is already secured. Otherwise it yields four, inserting
     * the password strengthening step second.
     */
    fun setSteps(isPasswordSecured: Boolean) {
        if (isPasswordSecured) {
            steps = mutableListOf(
                R.string.add_your_email_address,
                R.string.accept_the_tou,
                R.string.activate_your_account
            )
        } else {
            steps = mutableListOf(
                R.string.add_your_email_address,
                R.string.strengthen_your_password,
                R.string.accept_the_tou,
                R.string.activate_your_account
            )
        }
    }

    /**
     * If the terms are accepted and the email is valid, no branch matches and `steps` keeps its
     * previous value. Example: `isTouAccepted=true` and `isValidEmail=false` gives [strengthen,
     * activate].
     */
    fun setSecurePasswordSteps(isTouAccepted: Boolean, isValidEmail: Boolean) {
        when {
            !isTouAccepted && !isValidEmail -> {
                steps = mutableListOf(
                    R.string.strengthen_your_password,
                    R.string.accept_the_tou,
                    R.string.activate_your_account
                )
            }
            !isTouAccepted -> {
                steps = mutableListOf(
                    R.string.strengthen_your_password,
                    R.string.accept_the_tou
                )
            }
            !isValidEmail -> {
                steps = mutableListOf(
                    R.string.strengthen_your_password,
                    R.string.activate_your_account
                )
            }
        }
    }

    fun areEmailAddressesValid(currentEmail: String,
                               confirmCurrentEmail: String): Boolean {
        if(RegexUtils.isEmailValid(currentEmail) && RegexUtils.isEmailValid(confirmCurrentEmail)
            && currentEmail != confirmCurrentEmail)
            onError(Throwable(), "", R.string.confirm_email_address_must_match)
        return RegexUtils.isEmailValid(currentEmail) && RegexUtils.isEmailValid(confirmCurrentEmail)
                && currentEmail == confirmCurrentEmail
    }
    /**
     * Trims before validating, so surrounding spaces pass here. `areEmailAddressesValid` does not
     * trim its inputs.
     */
    fun checkEmailAddressValidity(
        email: String): Boolean
            = RegexUtils.isEmailValid(email.trim())

    /**
     * Resets to step 0 with back navigation disabled. Loading stays true until `fetchAssociate`
     * gets a non-empty body or a failure.
     */
    fun launchFirstStep() {
        _currentStep.postValue(0)
        _canBack.postValue(false)
        _loading.postValue(true)
        fetchAssociate()
    }

    /**
     * Reads `currentStep.value` with `!!`, so `launchFirstStep` must have posted a value first.
     * Going back from step 2 posts step 1 with `canBack` true; from step 1 it posts 0 with
     * `canBack` false. Going forward leaves `canBack` alone, and `setCanBack` handles that case.
     */
    fun changeStep(back: Boolean) {
        if (back) {
            _currentStep.postValue(currentStep.value!! - 1)
            _canBack.postValue(currentStep.value!! - 1 != 0)
        } else {
            _currentStep.postValue(currentStep.value!! + 1)
        }
    }

    private fun fetchAssociate() {
        val mCallback = object : ManpowerCallback<RestLogin> {
            override fun onSuccess(response: Response<RestLogin>) {
                // A successful response with a null body posts nothing, so `associate` stays unset
                // and loading stays true.
                response.body()?.also {
                    _associate.postValue(Associate(it))
                    _loading.postValue(false)
                }
            }

            override fun onFailure(
                t: Throwable,
                statusCode: Int,
                errorCode: String
            ) {
                onError(t, errorCode)
                _loading.postValue(false)
            }
        }
        repository.loginAsync(mCallback)
    }

    fun checkPasswordValid(
        formerPassword: String,
        newPassword: String,
        confirmNewPassword: String
    ) {
        // True only when all three fields are non-empty and the new password meets the delegate's
        // criteria. Whether the confirmation matches is checked later, in
        // `startPasswordChangeProcess`.
        _enablePasswordValidation.postValue(
            checkFieldNotEmpty(formerPassword, newPassword, confirmNewPassword) &&
            isPasswordValid(newPassword) &&
            areBothPasswordFieldFilled(newPassword, confirmNewPassword)
        )
    }

    fun startPasswordChangeProcess(
        oldPassword: String?,
        newPassword: String?,
        newPasswordConfirmation: String?
    ) {
        // Both new password arguments are asserted non-null. A mismatch only raises the
        // not-similar flag and makes no network call.
        if (arePasswordsSimilar(newPassword!!, newPasswordConfirmation!!)) {
            _showPasswordNotSimilar.postValue(false)
            _loading.postValue(true)
            val mCallback = object : ManpowerCallback<RestLogin> {
                override fun onSuccess(response: Response<RestLogin>) {
                    response.body()?.let {
                        // A body without an auth token posts nothing, so loading stays true and
                        // `loginSuccess` keeps its last value.
                        if (it.authToken != null) {
                            _loginSuccess.postValue(true)
                            newPassword?.let { password ->
                                updatePassword(password)
                            }
                        }
                    }
                }

                override fun onFailure(
                    t: Throwable,
                    statusCode: Int,
                    errorCode: String
                ) {
                    // Unlike the other failure paths, this one posts no error message, only
                    // `loginSuccess` false.
                    _loading.postValue(false)
                    _loginSuccess.postValue(false)
                }
            }
            // Logs in with the current associate's email and the old password, which checks the
            // old password before it is replaced. The email is null if the associate never loaded.
            manpowerService.loginWithPass(
                VersionUtils.getVersionCode(App.getContext()),
                associate.value?.email,
                oldPassword,
                deviceIdManager.id(applicationContext)
            ).enqueue(mCallback)
        } else {
            _showPasswordNotSimilar.postValue(true)
        }
    }

    fun updatePassword(newPassword: String) {
        val mCallback = object : ManpowerCallback<Associate> {
            override fun onSuccess(response: Response<Associate>) {
                _loading.postValue(false)
                _changePasswordSuccessIsValidMail.postValue(Pair(true, associate.value!!))
            }

            override fun onFailure(
                t: Throwable,
                statusCode: Int,
                errorCode: String
            ) {
                onError(t, errorCode)
                _loading.postValue(false)
                _changePasswordSuccessIsValidMail.postValue(Pair(false, associate.value!!))
            }
        }
        // The update body carries the new password plus a `securePassword` flag set to 1. It is
        // sent with the stored auth token.
        val jsonToBeSend = HashMap<String, Any>()
        jsonToBeSend["password"] = newPassword
        jsonToBeSend["securePassword"] = 1
        manpowerService.updateUser(repository.getAuthToken(applicationContext), jsonToBeSend)
            .enqueue(mCallback)
    }

    fun updateTermsAcceptance() {
        _loading.postValue(true)
        val mCallback = object : ManpowerCallback<Associate> {
            override fun onSuccess(response: Response<Associate>) {
                _loading.postValue(false)
                // Both outcomes read `isValidMail` with `!!`, so they need a loaded associate with
                // that field set.
                _cguAccepted.postValue(Pair(true, associate.value?.isValidMail!!))
            }

            override fun onFailure(
                t: Throwable,
                statusCode: Int,
                errorCode: String
            ) {
                onError(t, errorCode)
                _loading.postValue(false)
                _cguAccepted.postValue(Pair(false, associate.value?.isValidMail!!))
            }
        }
        repository.updateTermsAcceptance(mCallback)
    }

    fun disconnect() {
        // Runs on the IO dispatcher because it clears stored session data. The disconnect event is
        // posted last, so observers react only after the token, cache, database tables,
        // preferences and app state are all cleared.
        viewModelScope.launch(Dispatchers.IO) {
            repository.clearAuthToken(applicationContext)
            // Clear in memory cache
            repository.clearCache()
            // Clear local database
            databaseManager.database.clearAllTables()
            // Clear shared preferences
            SharePreferencesUtils.clearOnLogout()
            App.resetAppState()
            // The id can be null here if the associate was never loaded.
            _disconnect.postValue(Pair(true, associate.value?.id))
        }
    }

    fun onPasswordForgotten() {
        _forgottenPassword.postValue(true)
        // Unlike `disconnect()`, this posts both events without clearing the token, cache,
        // database or preferences. It throws if no associate id is loaded.
        _disconnect.postValue(Pair(true, associate.value?.id!!))
    }

    fun finishPasswordModificationProcess() {
        _finishProcess.postValue(true)
    }

    fun emailChange() {
        _changeEmail.postValue(Pair(true, associate.value!!))
    }

    fun goToTemporaryEmailModification() {
        _goToTemporaryEmailModification.postValue(true)
    }
    fun goToEmail() {
        _goToEmail.postValue(true)
    }

    fun goToPasswordModification() {
        _goToPasswordModification.postValue(true)
    }

    fun goToValidEmail() {
        _goToValidEmail.postValue(true)
    }

    fun goToPasswordConfirmation() {
        _goToPasswordConfirmation.postValue(true)
    }

    fun goToCgu() {
        _goToTou.postValue(true)
    }

    fun setCanBack(canBack: Boolean) {
        _canBack.postValue(canBack)
    }

    fun showStepper(isShown: Boolean) {
        _showStepper.postValue(isShown)
    }

    /**
     * Showing the loader is immediate, while hiding it waits 500 ms in `viewModelScope`, so a
     * cleared ViewModel cancels a pending hide. Example: `load(false)` then `load(true)` within
     * 500 ms posts true first, then false when the delay ends.
     */
    fun load(loading: Boolean) {
        if (loading) {
            _loading.postValue(loading)
        } else {
            viewModelScope.launch {
                delay(500)
                _loading.postValue(loading)
            }
        }
    }

    private fun checkFieldNotEmpty(
        formerPassword: String,
        newPassword: String,
        confirmNewPassword: String
    ): Boolean {
        return formerPassword.isNotEmpty() && newPassword.isNotEmpty() && confirmNewPassword.isNotEmpty()
    }

    private fun isPasswordValid(
        password: String
    ): Boolean {
        return passwordDelegate.isPasswordValid(password)
    }

    private fun areBothPasswordFieldFilled(
        newPassword: String,
        confirmNewPassword: String
    ): Boolean {
        return newPassword.isNotEmpty() && confirmNewPassword.isNotEmpty()
    }

    private fun arePasswordsSimilar(
        newPassword: String,
        confirmNewPassword: String
    ): Boolean {
        return newPassword == confirmNewPassword
    }

    fun updateEmailAddress(emailAddress: String) {
        _loading.postValue(true)
        val mCallback = object : ManpowerCallback<Associate> {
            override fun onSuccess(response: Response<Associate>) {
                response.body()?.let {
                    // Switches to IO to update the stored associate before publishing. Only
                    // `isTemporaryEmail`, `email` and `isCandidate` are copied from the response.
                    // If no stored associate exists, only the LiveData is updated. A null body
                    // posts nothing and leaves loading on.
                    viewModelScope.launch(Dispatchers.IO) {
                        val associateInDb = Associate.selectFromDB()
                        associateInDb?.let { associate ->
                            associate.isTemporaryEmail = it.isTemporaryEmail
                            associate.email = it.email
                            associate.isCandidate = it.isCandidate
                            associate.registerInDB()
                        }
                        _associate.postValue(it)
                        _changeEmailSuccess.postValue(true)
                        _loading.postValue(false)
                    }
                }
            }

            override fun onFailure(t: Throwable, statusCode: Int, errorCode: String) {
                // A 403 status is reported as an email already in use. Every other failure gets
                // the generic temporary-mail edit message.
                if (statusCode == 403) {
                    onError(t, errorCode, R.string.email_already_exists_in_database)
                } else {
                    onError(t, errorCode, R.string.login_temp_mail_edit_error)
                }
                _changeEmailSuccess.postValue(false)
                _loading.postValue(false)
            }
        }
        repository.updateEmail(
            mCallback, emailAddress
        )

    }
}
