/*
 * Runs account sign-up as a chain of fragments swapped into one container. Each on* method takes a
 * value from the current step, hands it to the injected presenter, and a goTo* method builds the
 * next fragment with the user's display name and records a tracking event. Email checks, terms
 * acceptance, account creation, location lookup and login come back later through the
 * RegisterViewContract callbacks. currentFragment mirrors the visible step and decides whether a
 * late callback still applies. The activity also hides the keyboard on outside taps, animates a
 * loader and shows or hides an offline banner.
 */
package com.tormeria.interimaires.app.register.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.tormeria.interimaires.App;
import com.tormeria.interimaires.R;
import com.tormeria.interimaires.app.ExtensionsKt;
import com.tormeria.interimaires.app.di.GraphManager;
import com.tormeria.interimaires.app.jobs.ui.fragment.ExperienceFragment;
import com.tormeria.interimaires.app.jobs.ui.fragment.IOnJobDialog;
import com.tormeria.interimaires.app.jobs.ui.fragment.JobDialogFragment;
import com.tormeria.interimaires.app.jobs.ui.fragment.JobFragment;
import com.tormeria.interimaires.app.login.presenter.LoginPresenter;
import com.tormeria.interimaires.app.model.Associate;
import com.tormeria.interimaires.app.profile.interfaces.IOnJob;
import com.tormeria.interimaires.app.register.model.Job;
import com.tormeria.interimaires.app.register.model.RegisterModel;
import com.tormeria.interimaires.app.register.presenter.RegisterPresenter;
import com.tormeria.interimaires.app.register.ui.fragment.AvailabilityFragment;
import com.tormeria.interimaires.app.register.ui.fragment.CancelFragment;
import com.tormeria.interimaires.app.register.ui.fragment.ConfirmationCreationFragment;
import com.tormeria.interimaires.app.register.ui.fragment.EmailAlreadyTakenFragment;
import com.tormeria.interimaires.app.register.ui.fragment.EmailFragment;
import com.tormeria.interimaires.app.register.ui.fragment.FirstNameFragment;
import com.tormeria.interimaires.app.register.ui.fragment.GenderFragment;
import com.tormeria.interimaires.app.register.ui.fragment.IOnRegisterWebservice;
import com.tormeria.interimaires.app.register.ui.fragment.LastNameFragment;
import com.tormeria.interimaires.app.register.ui.fragment.LastStepFragment;
import com.tormeria.interimaires.app.register.ui.fragment.LocationFragment;
import com.tormeria.interimaires.app.register.ui.fragment.PasswordFragment;
import com.tormeria.interimaires.app.register.ui.fragment.PhoneNumberFragment;
import com.tormeria.interimaires.app.register.ui.fragment.TermsOfUseFragment;
import com.tormeria.interimaires.app.register.ui.fragment.TransportationFragment;
import com.tormeria.interimaires.app.repository.ManpowerRepository;
import com.tormeria.interimaires.app.utils.connectivity.ConnectivityManager;
import com.tormeria.interimaires.app.utils.connectivity.ConnectivityUtils;
import com.tormeria.interimaires.app.utils.connectivity.IOnNetworkChangeListener;
import com.tormeria.interimaires.app.utils.tracking.Tracker;
import com.tormeria.interimaires.databinding.ActivityRegisterBinding;

import javax.inject.Inject;

public class RegisterActivity extends FragmentActivity
        implements RegisterViewContract, IOnJob, IOnJobDialog, IOnNetworkChangeListener {
    /**
     * onActivityResult acts only on results that carry this request code.
     */
    public static final int REQUEST_CODE_LOCATION_ACTIVATION = 100;
    /**
     * The granted and refused codes are the platform's RESULT_OK and RESULT_CANCELED, so any other
     * result code for this request matches neither case.
     */
    public static final int RESULT_CODE_LOCATION_ACTIVATION_GRANTED = RESULT_OK;
    public static final int RESULT_CODE_LOCATION_ACTIVATION_REFUSED = RESULT_CANCELED;
    private ActivityRegisterBinding binding;
    /**
     * Created with the activity; onResume registers it for network changes and onDestroy
     * unregisters it.
     */
    private final ConnectivityManager connectivityManager = new ConnectivityManager();

    /**
     * Set by injectPresenter during onCreate. Every step method calls it, so nothing may reach the
     * presenter before injection.
     */
    @Inject
    RegisterPresenter presenter;
    /**
     * Set by goToEmail and switchToFragment, and read back from the container after a back press.
     * Callbacks test its type so a result that arrives after the user has moved on is not
     * delivered to the wrong screen.
     */
    private Fragment currentFragment;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The binding is inflated before the click listeners read its buttons, the presenter is
        // injected before the first step is shown, and the content view is set last.
        super.onCreate(savedInstanceState);
        binding = ActivityRegisterBinding.inflate(getLayoutInflater());
        setOnClickListener();
        setTouchListeners();
        injectPresenter();
        goToEmail();
        setContentView(binding.getRoot());
    }

    @Override
    protected void onResume() {
        // The current connection state is applied right away, because the callback alone would
        // leave the banner out of date until the next network change.
        connectivityManager.registerForNetworkChange(this, this);
        onNetworkChanged(ConnectivityUtils.Companion.isConnected(this));
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        connectivityManager.unregisterNetworkCallback(this);
        super.onDestroy();
    }

    private void setTouchListeners() {
        // Set up touch listener for non-text box views to hide keyboard.
        setupUI(getWindow().getDecorView(), this);
    }

    /**
     * Hides the keyboard when tapping somewhere on the screen outside a text field.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void setupUI(View view, final Activity activity) {
        // Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText)) {
            // Returning false lets the touch carry on to the view's own handling, so hiding the
            // keyboard does not swallow taps or clicks.
            view.setOnTouchListener((v, event) -> {
                hideKeyboard(activity);
                return false;
            });
        }

        // If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            // Recurses into every child, so every view in the tree except EditText fields gets the
            // keyboard-hiding listener.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                final View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView, activity);
            }
        }
    }

    /**
     * Injects the presenter
     */
    private void injectPresenter() {
        // Builds the registration component from this activity and its resources; inject(this)
        // fills the presenter field.
        GraphManager.makeRegisterActivityComponent(this,this, this.getResources()).inject(this);
    }

    private void setOnClickListener() {
        binding.registerBackButton.setOnClickListener(view -> this.onBackPressed());
        binding.registerCancelButton.setOnClickListener(view -> goToCancelScreen());
    }

    @Override
    public void onBackPressed() {
        // goToEmail adds no back-stack entry, so a plain back press on the first step would leave
        // the activity. The cancel screen is opened instead.
        if (currentFragment instanceof EmailFragment) {
            goToCancelScreen();
        } else {
            // After the pop, the header is shown again because the cancel, email-taken and
            // confirmation screens hide it. currentFragment is read back from the container so
            // later type checks match what is on screen.
            super.onBackPressed();
            showHeader();
            currentFragment = getSupportFragmentManager().findFragmentById(R.id.register_content);
        }
    }

    /**
     * The email step is the root of the flow. It uses replace without addToBackStack, so calling
     * it again swaps out whatever the container holds.
     */
    public void goToEmail() {
        showHeader();
        currentFragment = new EmailFragment();
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.register_content, currentFragment);
        transaction.commit();
    }

    /**
     * The next step is not opened here; it opens when the onEmailSet callback arrives.
     */
    public void onEmailClick(final String email) {
        presenter.onEmail(email);
    }

    @Override
    public void onEmailSet() {
        goToFirstName();
    }

    /**
     * Go to the screen where the user can enter its first name
     */
    private void goToFirstName() {
        hideKeyboard();
        App.getNspTracker().trackEmailEntry();
        switchToFragment(new FirstNameFragment(), false);
    }

    /**
     * Unlike email, first name advances at once with no callback from the presenter.
     */
    public void onFirstName(final String first_name) {
        presenter.onFirstName(first_name);
        goToLastName();
    }

    /**
     * Displays the fragment where the user can enter its last name
     */
    private void goToLastName() {
        hideKeyboard();
        App.getNspTracker().trackFirstNameEntry();
        final LastNameFragment fragment = new LastNameFragment();
        final Bundle bundle = new Bundle();
        // This step gets only the bare first name, under "FIRSTNAME", read back from the model the
        // presenter has just updated, instead of the full display name.
        bundle.putString("FIRSTNAME", presenter.getRegisterModel().getFirstName());
        fragment.setArguments(bundle);
        switchToFragment(fragment, false);
    }

    public void onLastName(final String last_name) {
        presenter.onLastName(last_name);
        goToGender();
    }

    /**
     * Displays the fragment where the user can say if it's a men or a women
     */
    private void goToGender() {
        hideKeyboard();
        App.getNspTracker().trackLastNameEntry();
        final GenderFragment fragment = new GenderFragment();
        setNameBundle(fragment);
        switchToFragment(fragment, false);
    }

    public void onGenderValidated(final boolean isWoman) {
        final Tracker nspTracker = App.getNspTracker();
        // presenter.onGender runs before goToPhoneNumber, whose setNameBundle reads civility from
        // the presenter's model to choose the name format. The tracker then gets the localized
        // gender label.
        presenter.onGender(isWoman);
        goToPhoneNumber();
        if (isWoman) {
            nspTracker.trackCivilityEntry(getString(R.string.gender_woman));
        } else {
            nspTracker.trackCivilityEntry(getString(R.string.gender_man));
        }
    }

    /**
     * Displays the fragment witch allow to type the phone number
     */
    private void goToPhoneNumber() {
        final PhoneNumberFragment fragment = new PhoneNumberFragment();
        setNameBundle(fragment);
        switchToFragment(fragment, false);
    }

    public void onPhoneNumber(final String phone_number) {
        presenter.onPhoneNumber(phone_number);
        hideKeyboard();
        goToJob();
        App.getNspTracker().trackPhoneEntry();
    }

    /**
     * Displays the fragment witch prompt to type or pick the job name
     */
    private void goToJob() {
        // Built through the companion factory with this activity, not a plain constructor.
        final JobFragment fragment = JobFragment.Companion.newInstance(this);
        setNameBundle(fragment);
        switchToFragment(fragment, false);
    }

    /**
     * The job label is read from the presenter, so onJob must run first; onJobSelected keeps that
     * order.
     */
    public void goToExperience() {
        hideKeyboard();
        final ExperienceFragment fragment = new ExperienceFragment();
        final Bundle bundle = new Bundle();
        bundle.putString("NAME", getNameString());
        bundle.putString("JOB", presenter.getJobLabel());
        fragment.setArguments(bundle);
        switchToFragment(fragment, false);
    }

    public void onExperienceValidated(final int years) {
        presenter.onExperience(years);
        goToLocation();
        // Years are tracked as text, so 3 is sent as "3".
        App.getNspTracker().trackExperienceEntry(String.valueOf(years));
    }

    /**
     * Displays the fragment witch prompt to type your location
     */
    private void goToLocation() {
        final LocationFragment fragment = new LocationFragment();
        setNameBundle(fragment);
        switchToFragment(fragment, false);
    }

    /**
     * Only stores the address. The transportation step is opened by a separate call to
     * goToTransportation.
     */
    public void onLocationEntered(final String address) {
        presenter.onLocation(address);
    }

    public void goToTransportation() {
        hideKeyboard();
        // The zip code comes from the presenter's model, so it reflects what the location step
        // stored. The same value is tracked and passed to the fragment under "ZIPCODE".
        final String zipCode = getZipCode();
        App.getNspTracker().trackLocationEntry(zipCode);
        final TransportationFragment fragment = new TransportationFragment();
        final Bundle bundle = new Bundle();
        bundle.putString("NAME", getNameString());
        bundle.putString("ZIPCODE", zipCode);
        fragment.setArguments(bundle);
        switchToFragment(fragment, false);
    }

    public void onTransportation(final int transportationType) {
        presenter.onTransportation(transportationType);
        goToAvailability();
        // The transportation code is tracked as its decimal string.
        App.getNspTracker().trackTransportationEntry(String.valueOf(transportationType));
    }

    public void goToAvailability() {
        final AvailabilityFragment fragment = new AvailabilityFragment();
        setNameBundle(fragment);
        switchToFragment(fragment, false);
    }

    public void onAvailability(final String date) {
        presenter.onAvailabilityDate(date);
        goToPassword();
        App.getNspTracker().trackAvailabilityEntry();
    }

    private void goToPassword() {
        final PasswordFragment fragment = new PasswordFragment();
        setNameBundle(fragment);
        switchToFragment(fragment, false);
    }

    /**
     * The password is given to the presenter before the keyboard is hidden and the last step
     * opens; the tracking event comes last.
     */
    public void onPassword(final String password) {
        presenter.onPassword(password);
        hideKeyboard();
        goToLastStepFragment();
        App.getNspTracker().trackPasswordEntry();
    }

    public void goToLastStepFragment() {
        final LastStepFragment fragment = new LastStepFragment();
        setNameBundle(fragment);
        switchToFragment(fragment, false);
    }

    public void goToTermsOfUse() {
        App.getNspTracker().trackTermsAndConditions();
        final TermsOfUseFragment fragment = new TermsOfUseFragment();
        setNameBundle(fragment);
        switchToFragment(fragment, false);
    }

    /**
     * The loader shown here stays up until onTermsOfUseAccepted, onAccountCreated or showError
     * hides it.
     */
    public void onTermsAccepted(IOnRegisterWebservice listener) {
        showLoader();
        presenter.onTermsOfUseAccepted(listener);
    }

    /**
     * Hides the header and uses the standard open transition instead of slides. The cancel screen
     * is pushed on the back stack, so back returns to the step the user left.
     */
    private void goToCancelScreen() {
        hideHeader();
        switchToFragment(new CancelFragment(), true);
        App.getNspTracker().trackAbandon();
    }

    @Override
    public void onTermsOfUseAccepted() {
        // If the user has left the terms screen while the request was running, no account is
        // created and only the loader is hidden.
        if (currentFragment instanceof TermsOfUseFragment) {
            presenter.createAccount();
        } else {
            hideLoader();
        }
    }

    /**
     * Hides the loader left from onTermsAccepted and shows the confirmation screen without the
     * header, passing it the email under "EMAIL"; the account id is tracked as text.
     */
    @Override
    public void onAccountCreated(final int accountId, final String email) {
        hideHeader();
        final Fragment fragment = new ConfirmationCreationFragment();
        final Bundle bundle = new Bundle();
        bundle.putString("EMAIL", email);
        fragment.setArguments(bundle);
        hideLoader();
        switchToFragment(fragment, false);
        App.getNspTracker().trackConfirmation(String.valueOf(accountId));
    }

    /**
     * Passes the user's display name to the given fragment
     */
    private void setNameBundle(final Fragment fragment) {
        // Replaces any earlier arguments with a fresh bundle that holds only "NAME". Screens that
        // need more keys, such as experience or transportation, build their own bundle.
        final Bundle nameBundle = new Bundle();
        nameBundle.putString("NAME", getNameString());
        fragment.setArguments(nameBundle);
    }

    /**
     * When withOpenTransition is false, four slide animators are set for enter, exit, pop-enter
     * and pop-exit, in that order. Every swap goes on the back stack, so back walks through the
     * earlier steps in reverse.
     */
    @SuppressLint("ResourceType")
    private void switchToFragment(final Fragment fragment, final boolean withOpenTransition) {
        final FragmentTransaction transaction =
                this.getSupportFragmentManager().beginTransaction();
        if (withOpenTransition) {
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        } else {
            transaction.setCustomAnimations(
                    R.animator.slide_in_left, R.animator.slide_out_right, R.animator.slide_in_right,
                    R.animator.slide_out_left);
        }
        transaction.replace(R.id.register_content, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
        // The field is set right after commit, which runs asynchronously. Type checks therefore
        // see the new step even before the container has switched.
        currentFragment = fragment;
    }

    @Override
    public boolean onMenuItemSelected(final int featureId, final MenuItem item) {
        // The Up button goes through onBackPressed, so on the email step it also opens the cancel
        // screen.
        if (item.getItemId() == android.R.id.home) {
            // Respond to the action bar's Up/Home button
            onBackPressed();
            return true;
        }
        return super.onMenuItemSelected(featureId, item);
    }

    /**
     * Displays the fragment which alerts that an email is already taken
     */
    @Override
    public void showMailAlreadyTaken(final String email) {
        // The header is hidden here; onBackPressed shows it again when the user returns to the
        // form.
        hideHeader();
        hideKeyboard();
        final Fragment fragment = new EmailAlreadyTakenFragment();
        final Bundle bundle = new Bundle();
        bundle.putString("EMAIL", email);
        fragment.setArguments(bundle);
        switchToFragment(fragment, false);
    }

    public boolean checkEmailValidity(final String email) {
        return presenter.checkEmail(email);
    }

    /**
     * Displays a registration error.
     */
    @Override
    public void showError() {
        // Every registration error uses the timeout message, and the loader is hidden first so it
        // does not stay over the dialog.
        hideLoader();
        showRegistrationError(R.string.login_error_timeout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An accepted GPS activation starts a location lookup. A refusal resets the location step
        // only if it is still on screen. Any other request or result goes straight to super.
        if (hasAcceptedGpsActivation(requestCode, resultCode)) {
            getLocation();
        } else if (hasRefusedGpsActivation(requestCode, resultCode)) {
            if (currentFragment instanceof LocationFragment) {
                ((LocationFragment) currentFragment).onGpsActivationRefused();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * details is a string resource id. The dialog's only button is OK, with a null listener, so it
     * just dismisses.
     */
    public void showRegistrationError(int details) {
        final AlertDialog.Builder dlgAlert =
                new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.NewAlertDialogTheme));
        dlgAlert.setPositiveButton(R.string.ok, null);
        dlgAlert.setMessage(details);
        ExtensionsKt.showWithTextColor(dlgAlert.create());
    }

    /**
     * Gets the user full name
     *
     * @return The name of the user
     */
    private String getNameString() {
        final RegisterModel presenterModel = presenter.getRegisterModel();
        // Civility 2 uses the madam format and 1 the sir format; any other value, such as one not
        // yet chosen, joins first and last name with two_words_string. For example, civility 1
        // formats R.string.sir with the first and last name.
        switch (presenterModel.getCivility()) {
            case 2:
                return getString(
                        R.string.madam, presenterModel.getFirstName(), presenterModel.getLastName());
            case 1:
                return getString(
                        R.string.sir, presenterModel.getFirstName(), presenterModel.getLastName());
            default:
                return getString(R.string.two_words_string, presenterModel.getFirstName(),
                        presenterModel.getLastName());
        }
    }

    /**
     * Get user zipCode
     *
     * @return zipcode
     */
    private String getZipCode() {
        final RegisterModel presenterModel = presenter.getRegisterModel();
        return presenterModel.getZipCode();
    }

    /**
     * Hides the virtual keyboard.
     *
     * @param context The activity whose focused view holds the virtual keyboard.
     */
    public static void hideKeyboard(final Activity context) {
        final InputMethodManager imm =
                (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
        View view = context.getCurrentFocus();
        // Does nothing when no view has focus, the focused view has no window token, or the
        // service is missing. Flag 0 requests no special hide behaviour.
        if (view != null && view.getWindowToken() != null && imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Hides the virtual keyboard.
     */
    private void hideKeyboard() {
        RegisterActivity.hideKeyboard(this);
    }

    /**
     * Notification that user has responded to a permission request for one or more permissions that
     * have been requested.
     *
     * @param requestCode  int: The request code passed in
     *                     {@link #requestPermissions(String[], int)}.
     * @param permissions  String: The requested permissions. Never null.
     * @param grantResults int: The grant results for the corresponding permissions
     *                     which is either {@link PackageManager#PERMISSION_GRANTED} or
     *                     {@link PackageManager#PERMISSION_DENIED}. Never null.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the location permission request is handled, and only a granted first permission
        // reaches the location step. A denial or an empty result unselects the GPS button there.
        if (requestCode == LocationFragment.MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    && (currentFragment instanceof LocationFragment)) {
                ((LocationFragment) currentFragment).onLocationPermissionGranted();
            } else if (currentFragment instanceof LocationFragment) {
                ((LocationFragment) currentFragment).onGpsActivationRefused();
            }
        }
    }

    /* Geolocation */
    public void getLocation() {
        // The loader is hidden again by onLocation or onLocationError.
        showLoader();
        presenter.getLocation(this);
    }

    @Override
    public void onLocation(String address) {
        hideLoader();
        // The address is dropped if the user has already left the location step.
        if (currentFragment instanceof LocationFragment) {
            ((LocationFragment) currentFragment).onLocation(address);
        }
    }

    @Override
    public void onLocationError() {
        // The location step's GPS state is reset before the error dialog opens.
        hideLoader();
        if (currentFragment instanceof LocationFragment) {
            ((LocationFragment) currentFragment).onGpsActivationRefused();
        }
        final AlertDialog dialog =
                new AlertDialog.Builder(
                        new ContextThemeWrapper(this, R.style.NewAlertDialogTheme))
                        .setTitle(R.string.location_error)
                        .setPositiveButton(R.string.ok, null)
                        .setMessage(getString(R.string.location_not_found))
                        .create();
        ExtensionsKt.showWithTextColor(dialog);
    }

    /**
     * Displays the activity header
     */
    public void showHeader() {
        // Only a GONE header becomes visible; a header set to INVISIBLE stays as it is.
        if (binding.registerHeader != null
                && binding.registerHeader.getVisibility() == View.GONE) {
            binding.registerHeader.setVisibility(View.VISIBLE);
        }
    }

    public RegisterPresenter getPresenter() {
        return presenter;
    }

    /**
     * Starts the login process.
     */
    public void doLogin() {
        presenter.doLogin(this);
    }

    @Override
    public void doLoginProcess(Associate associate) {
        // The stored auth token comes from the repository singleton and goes, with the associate
        // and its must-change-password flag, to the shared login flow.
        String token = ManpowerRepository.Companion.getInstance().getAuthToken(this);
        LoginPresenter.doLoginProcess(this, associate, token, associate.isMustChangePassword());
    }

    @Override
    public void onLoginFailure() {
        showLoginFailure();
    }

    /**
     * Displays the alert error when login is not possible and close the dialog
     */
    private void showLoginFailure() {
        // No dialog is shown while the activity is finishing, since its window is going away.
        if (!this.isFinishing()) {
            final AlertDialog dialog = new AlertDialog.Builder(this)
                    .setMessage(R.string.login_error_timeout)
                    .setPositiveButton(R.string.ok, null)
                    .create();
            ExtensionsKt.showWithTextColor(dialog);
        }
    }

    public void hideHeader() {
        binding.registerHeader.setVisibility(View.GONE);
    }

    private void showLoader() {
        // The loader starts at scale 0 and grows to full size over the platform's short animation
        // time. setListener(null) removes the listener left by hideLoader, so a pending hide does
        // not set it to GONE after it appears.
        binding.progressDialog.getRoot().setScaleX(0);
        binding.progressDialog.getRoot().setScaleY(0);
        binding.progressDialog.getRoot().setVisibility(View.VISIBLE);
        binding.progressDialog.getRoot().animate().setListener(null).scaleX(1).scaleY(1)
                .setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
    }

    public void hideLoader() {
        // The loader shrinks to scale 0 and is set to GONE only when the animation ends, so it
        // stays visible while it shrinks.
        binding.progressDialog.getRoot().animate().scaleX(0).scaleY(0)
                .setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime)).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                RegisterActivity.this.binding.progressDialog.getRoot().setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onJobClick(String job) {
        // The job dialog is shown with the tag "JobDialogFragment" through this activity's
        // fragment manager.
        JobDialogFragment.Companion.newInstance(this, false, job).show(getSupportFragmentManager(),
                "JobDialogFragment");
    }

    @Override
    public void setProgressValue(int progress) {
        // The animated setProgress overload exists only from API 24 (N); older versions jump
        // straight to the value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.registerProgress.setProgress(progress, true);
        } else {
            binding.registerProgress.setProgress(progress);
        }
    }

    @Override
    public void callJobWS(String input, JobDialogFragment fragment) {
        // The dialog is passed along with the query so the presenter can send the job results back
        // to it.
        presenter.fetchJobs(input,fragment);
    }

    @Override
    public void onJobTyped(Job job) {
        // A typed job is applied only while the job step is the current screen.
        if (currentFragment instanceof JobFragment) {
            ((JobFragment)currentFragment).setJob(job);
        }
    }

    @Override
    public void onJobSelected(com.tormeria.interimaires.app.register.model.Job job) {
        // presenter.onJob must run before goToExperience, which reads the job label back from the
        // presenter.
        presenter.onJob(job);
        goToExperience();
        App.getNspTracker().trackJobEntry(job.getValue());
    }

    @Override
    public void onNetworkChanged(final boolean connected) {
        if(connected){
            binding.registerNoConnectionBanner.hide();
        } else {
            binding.registerNoConnectionBanner.show();
        }
    }

    /**
     * Both codes must match. Request 100 with RESULT_OK counts as accepted; request 100 with any
     * code other than RESULT_OK or RESULT_CANCELED matches neither check.
     */
    private static boolean hasAcceptedGpsActivation(int requestCode, int resultCode) {
        return ((requestCode == REQUEST_CODE_LOCATION_ACTIVATION)
                && (resultCode == RESULT_CODE_LOCATION_ACTIVATION_GRANTED));
    }

    private static boolean hasRefusedGpsActivation(int requestCode, int resultCode) {
        return ((requestCode == REQUEST_CODE_LOCATION_ACTIVATION)
                && (resultCode == RESULT_CODE_LOCATION_ACTIVATION_REFUSED));
    }
}
