/*
 * Refreshes a stored login in the background and sends the user to the next required screen.
 * onLogin reads the saved auth token and device id and, when both exist, sends an asynchronous
 * login carrying the app version code. On success the callback stores the returned token and
 * associate, and checkWhatShouldBeShownRestLogin then opens at most one follow-up screen. The
 * callback reads mActivity, so a later onLogin call changes which activity that callback launches
 * screens from. configurationManager is field-injected and must be set before showCgu runs.
 */
package com.tormeria.interimaires.app.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tormeria.interimaires.R;
import com.tormeria.interimaires.app.ManpowerCallback;
import com.tormeria.interimaires.app.configuration.ConfigurationManager;
import com.tormeria.interimaires.app.configuration.DeviceIdManager;
import com.tormeria.interimaires.app.container.MainActivity;
import com.tormeria.interimaires.app.data.net.retrofit.ManpowerService;
import com.tormeria.interimaires.app.data.net.retrofit.model.RestLogin;
import com.tormeria.interimaires.app.di.GraphManager;
import com.tormeria.interimaires.app.login.ui.TOUActivity;
import com.tormeria.interimaires.app.model.Associate;
import com.tormeria.interimaires.app.repository.ManpowerRepository;
import com.tormeria.interimaires.app.secureaccount.securepassword.SecurePasswordActivity;
import com.tormeria.interimaires.app.secureaccount.temporaryemail.TemporaryEmailActivity;
import com.tormeria.interimaires.app.utils.version.VersionUtils;

import java.util.Objects;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Response;

public class LoginManager {
    /**
     * These three are read from the application graph when the object is constructed, so that
     * graph must already exist before a LoginManager is built.
     */
    private final ManpowerService service = GraphManager.getApplicationGraph().service();
    private final Context applicationContext = GraphManager.getApplicationGraph().context();
    private final DeviceIdManager deviceIdManager = GraphManager.getApplicationGraph().deviceIdManager();

    /**
     * Holds the last activity passed to onLogin; the asynchronous callback uses it to store the
     * token and to start screens.
     */
    private Activity mActivity;

    @Inject
    ConfigurationManager configurationManager;

    @Inject
    public LoginManager() {
    }

    public void onLogin(Activity activity) {
        mActivity = activity;
        String authToken = ManpowerRepository.Companion.getInstance().getAuthToken(mActivity);

        // With no saved token or no device id, no request is sent and nothing else happens.
        if (authToken != null && deviceIdManager.id(applicationContext) != null) {
            // When MainActivity was opened from the welcome flow and has just been created, this
            // refresh is skipped once and the flag is cleared, so the next onLogin call sends the
            // request.
            if (activity instanceof MainActivity && activity.getIntent().getBooleanExtra("EXTRA_FROM_WELCOME", false)) {
                MainActivity.Companion companion = MainActivity.Companion;
                if (companion.isActivityCreated()) {
                    companion.setActivityCreated(false);
                    return;
                }
            }
            // The version code is sent alongside the token and device id in the login request.
            int buildVersion = VersionUtils.INSTANCE.getVersionCode(activity);

            service.loginAsync(buildVersion, authToken, deviceIdManager.id(applicationContext))
                    .enqueue(getLoginRefreshCallback(activity));
        }
    }

    private ManpowerCallback<RestLogin> getLoginRefreshCallback(Activity activity) {
        return new ManpowerCallback<RestLogin>() {
            @Override
            public void onNetworkFailure() {
                // A lost network is reported as code 0 with error code "no_network"; the failure
                // handler below ignores it because it only reacts to token errors.
                onFailure(new Throwable("No network"), 0, "no_network");
            }

            @Override
            public void onResponse(Call<RestLogin> call, Response<RestLogin> response) {
                if (response.isSuccessful()) {
                    onSuccess(response);
                } else {
                    // Non-2xx responses pass their HTTP status and the server error code extracted
                    // by ManpowerCallback into the same failure path.
                    onFailure(new Throwable(response.message()), response.code(), ManpowerCallback.Companion.getErrorCode(response));
                }
            }

            @Override
            public void onFailure(Call<RestLogin> call, Throwable t) {
                onFailure(t, 0, "unknown_error");
            }

            @Override
            public void onSuccess(Response<RestLogin> response) {
                RestLogin login = response.body();
                // Storing is skipped when the body is null.
                if (login != null) {
                    ManpowerRepository repository = ManpowerRepository.Companion.getInstance();
                    // The returned token replaces the saved one, so the next refresh sends it.
                    repository.storeAuthToken(mActivity, login.authToken);
                    repository.saveAssociateInDB(new Associate(login));
                }
                checkWhatShouldBeShownRestLogin(login);

            }

            @Override
            public void onFailure(Throwable throwable, int code, String errorCode) {
                // Only an expired or missing token on a MainActivity shows the error dialog
                // followed by the email prompt; every other failure is dropped silently.
                if ((errorCode.equals("expired_authtoken") ||
                        errorCode.equals("authtoken_not_found")) && activity instanceof MainActivity) {
                    ((MainActivity) activity).showErrorDialog(R.string.expired_or_not_found_token_message);
                    showEmailValidDialogIfNeeded();
                }
            }
        };
    }

    /**
     * The checks run in order and only the first match opens a screen: temporary email, then a
     * securePassword value of 0, then unaccepted terms, then an invalid email. An associate with
     * securePassword 0 and unaccepted terms gets only SecurePasswordActivity.
     */
    private void checkWhatShouldBeShownRestLogin(RestLogin login) {
        Associate associate = new Associate(login);
        if (associate.isTemporaryEmail()) {
            mActivity.startActivity(new Intent(mActivity, TemporaryEmailActivity.class));
        } else if (associate.getSecurePassword() == 0) {
            mActivity.startActivity(new Intent(mActivity, SecurePasswordActivity.class));
        } else if (!associate.isTouAccepted()) {
            // The token is read again so it is the one just stored in onSuccess.
            String authToken = ManpowerRepository.Companion.getInstance().getAuthToken(mActivity);
            showCgu(mActivity, authToken);
        } else if (!associate.isValidMail()) {
            showEmailValidDialogIfNeeded();
        }
    }

    private void showEmailValidDialogIfNeeded() {
        // Only MainActivity can show the email fragment; for any other activity this does nothing.
        if (mActivity instanceof MainActivity) {
            ((MainActivity) mActivity).showValidEmailFragmentIfNeeded();
        }
    }

    private void showCgu(Activity activity, String authToken) {
        // requireNonNull throws NullPointerException when no configuration is loaded, instead of
        // opening the terms screen with no URL.
        activity.startActivity(TOUActivity.makeIntent(activity, R.string.terms_conditions_title,
                Objects.requireNonNull(configurationManager.getConfiguration()).getCguUrl(),
                R.color.boston_blue, authToken, false, false));
    }

}
