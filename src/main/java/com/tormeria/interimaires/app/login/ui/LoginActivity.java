/*
 * Shows the sign-in screen and turns user input into calls on LoginPresenter. onCreate inflates
 * the binding, wires views and clicks, then creates the presenter; onResume registers for network
 * changes and onDestroy unregisters and clears the sign-up span. The login button is enabled only
 * while both fields hold text, and a no-connection banner follows the network state. The public
 * methods showProgress, hideProgress, showLoginError and showLoginFailure let callers report
 * progress and outcome, with server error codes mapped to messages by the static predicates.
 */
package com.tormeria.interimaires.app.login.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tormeria.interimaires.App;
import com.tormeria.interimaires.R;
import com.tormeria.interimaires.app.ExtensionsKt;
import com.tormeria.interimaires.app.configuration.ConfigurationManager;
import com.tormeria.interimaires.app.container.BaseActivity;
import com.tormeria.interimaires.app.login.presenter.LoginPresenter;
import com.tormeria.interimaires.app.register.ui.RegisterActivity;
import com.tormeria.interimaires.app.utils.connectivity.ConnectivityManager;
import com.tormeria.interimaires.app.utils.connectivity.ConnectivityUtils;
import com.tormeria.interimaires.app.utils.connectivity.IOnNetworkChangeListener;
import com.tormeria.interimaires.app.utils.logs.ManpoLog;
import com.tormeria.interimaires.databinding.ActivityLoginBinding;

public class LoginActivity extends BaseActivity implements IOnNetworkChangeListener {
    private ActivityLoginBinding binding;
    private final ConnectivityManager connectivityManager = new ConnectivityManager();

    /**
     * Package-private; null until injectPresenter runs at the end of onCreate, and attemptLogin
     * calls it without a null check.
     */
    LoginPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLoginBinding.inflate(getLayoutInflater());

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        setContentView(binding.getRoot());
        setupView();
        setupClicks();
        injectPresenter();
    }

    @Override
    protected void onResume() {
        connectivityManager.registerForNetworkChange(this, this);
        // Applies the current state at once, because the registration only reports later changes.
        onNetworkChanged(ConnectivityUtils.Companion.isConnected(this));
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        connectivityManager.unregisterNetworkCallback(this);
        // Clearing the text and movement method drops the ClickableSpan, whose anonymous class
        // holds a reference to this activity.
        binding.tvSignup.setText("");
        binding.tvSignup.setMovementMethod(null);

        super.onDestroy();
    }

    private void setupView() {
        binding.appHeader.headerBackButton.setVisibility(View.VISIBLE);
        binding.appHeader.mainHeaderTitle.setText(R.string.already_signed_up);
        initPasswordField();
        initSignUpText();
        initSignInButton();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initPasswordField() {
        binding.passwordEdit.setResetBaselineColor(R.color.hint_grey);
        binding.passwordEdit.hideBaselineError();
    }

    private void initSignUpText() {
        String signUpText = getString(R.string.no_manpower_account_yet);

        String registerText = getString(R.string.register);
        // Upper-cases the first letter so the keyword matches inside the sentence, e.g. "abc"
        // becomes "Abc". indexOf is case-sensitive; if the keyword is absent startIndex is -1 and
        // setSpan throws IndexOutOfBoundsException.
        String keyWord = registerText.substring(0, 1).toUpperCase() + registerText.substring(1);
        int startIndex = signUpText.indexOf(keyWord);
        // The span runs from the keyword to the end of the sentence, so any text after the keyword
        // is also clickable and coloured.
        int endIndex = signUpText.length();

        SpannableString ss = new SpannableString(signUpText);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                // Finishing here means going back from registration does not return to this
                // screen.
                LoginActivity.this.startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                LoginActivity.this.finish();
            }
        };
        ss.setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        int color = ContextCompat.getColor(this, R.color.profile_icons_color);
        ss.setSpan(new ForegroundColorSpan(color), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvSignup.setText(ss);
        binding.tvSignup.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initSignInButton() {
        // Each field gets its own watcher with the same logic, so typing in either one
        // re-evaluates the button.
        binding.emailEdit.addTextChangedListener(getCredentialsTextChangedListener());
        binding.passwordEdit.addTextChangedListener(getCredentialsTextChangedListener());
    }

    private void setupClicks() {
        binding.appHeader.headerBackButton.setOnClickListener(v -> onBackPressed());
        binding.loginButton.setOnClickListener(v -> attemptLogin());
        binding.passwordEdit.setOnEditorActionListener(getEditorActionClick());
        binding.forgottenPasswordButton.setOnClickListener(view -> navigateToForgottenPage());
    }

    private TextWatcher getCredentialsTextChangedListener() {
        return new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit also clears the invalid-credentials error left by a previous attempt.
                binding.loginButton.setEnabled(!TextUtils.isEmpty(binding.emailEdit.getText()) && !TextUtils.isEmpty(binding.passwordEdit.getText()));
                binding.passwordEdit.hideBaselineError();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }

    private TextView.OnEditorActionListener getEditorActionClick() {
        return (v, actionId, event) -> {
            attemptLogin();
            // Any editor action triggers a login regardless of actionId; returning false leaves
            // the event unconsumed, so the default action handling still runs.
            return false;
        };
    }

    public void navigateToForgottenPage() {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            // A ConfigurationManager is created here instead of injected; a null configuration
            // throws NullPointerException, which the catch below logs.
            i.setData(Uri.parse(new ConfigurationManager().getConfiguration().getChangePasswordUrl()));
            // The browser is started only when some app can handle the URL; otherwise nothing
            // happens.
            if (i.resolveActivity(getBaseContext().getPackageManager()) != null) {
                startActivity(i);
            }
        } catch (Exception e) {
            ManpoLog.error("LoginActivity", "navigateToForgottenPage Error", e);
        }
    }

    private void injectPresenter() {
        presenter = new LoginPresenter(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so returning to this screen from another app is tracked again.
        App.getNspTracker().trackLoginStep();
    }

    private void attemptLogin() {
        String username = binding.emailEdit.getText().trim();
        String password = binding.passwordEdit.getText();

        // This check also covers the keyboard action, which works even while the login button is
        // disabled.
        if (isOneEmpty(username, password)) {
            alertEmptyFields();
            return;
        }

        binding.passwordEdit.hideBaselineError();

        // Login to the server
        presenter.onLogin(username, password);
    }

    public void showLoginError(String errorCode, int statusCode) {
        // Known wrong-credential codes or HTTP 401 show an inline error under the password field;
        // anything else opens a dialog. "incorrect_password" with any status is inline;
        // "unknown_user" with status 404 gives the unknown-user dialog.
        if (areCredentialsWrong(errorCode) || statusCode == 401) {
            binding.passwordEdit.showBaselineError(R.string.invalid_credentials);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setPositiveButton(R.string.ok, null);
            if (isUnknownUser(errorCode)) {
                builder.setMessage(R.string.login_error_unknown_user);
            } else if (isMissingParameter(errorCode)) {
                builder.setMessage(R.string.login_missing_parameter);
            } else if (isNotAssociate(errorCode)) {
                builder.setMessage(R.string.login_technical_error);
            } else {
                builder.setMessage(R.string.global_error);
            }
            AlertDialog dialog = builder.create();
            ExtensionsKt.showWithTextColor(dialog);
        }
    }

    /**
     * Comparing constant.equals(errorCode) makes a null code return false, so it falls through to
     * global_error.
     */
    public static boolean isNotAssociate(String errorCode) {
        return ("not_an_associate".equals(errorCode));
    }

    public static boolean isMissingParameter(String errorCode) {
        return ("missing_parameter".equals(errorCode));
    }

    public static boolean areCredentialsWrong(String errorCode) {
        return ("login_error_incorrect_input".equals(errorCode)) || ("incorrect_password".equals(errorCode)) || ("error_incorrect_input".equals(errorCode));
    }

    public static boolean isUnknownUser(String errorCode) {
        return ("unknown_user".equals(errorCode));
    }

    public void showLoginFailure() {
        // Skipped while finishing, so a late result does not open a dialog on a closing screen.
        if (!isFinishing()) {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setMessage(R.string.login_error_timeout)
                    .setPositiveButton(R.string.ok, null)
                    .create();
            ExtensionsKt.showWithTextColor(dialog);
        }
    }

    public void showProgress() {
        // Offline, the spinner stays hidden because the no-connection banner already shows the
        // state; hideProgress hides it in every case.
        if (ConnectivityUtils.Companion.isConnected(this)) {
            binding.progressDialog.getRoot().setVisibility(View.VISIBLE);
        }
    }

    public void hideProgress() {
        binding.progressDialog.getRoot().setVisibility(View.GONE);
    }


    /**
     * TextUtils.isEmpty treats null and "" alike, so either one counts as missing.
     */
    private boolean isOneEmpty(String username, String password) {
        return TextUtils.isEmpty(username) || TextUtils.isEmpty(password);
    }

    private void alertEmptyFields() {
        AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
        builder.setMessage(R.string.login_missing_parameter);
        builder.setPositiveButton(R.string.ok, null);
        AlertDialog dialog = builder.create();
        ExtensionsKt.showWithTextColor(dialog);
    }

    @Override
    public void onNetworkChanged(boolean isAvailable) {
        // Called from onResume with the current state and from the connectivity registration on
        // each change.
        if (isAvailable) {
            binding.noConnectionBanner.hide();
        } else {
            binding.noConnectionBanner.show();
        }
    }
}
