/*
 * Drives a step-by-step account registration. Each on* setter stores one answer in a shared
 * RegisterModel, and createAccount maps that model plus the device id into an account creation
 * request sent through ManpowerRepository. Email entry is checked remotely before being stored,
 * job suggestions come from a JobsViewModel, and doLogin signs the new user in through
 * UserRepository. getLocation checks location settings, requests a single fix and resolves its zip
 * code through FetchZipcodeIntentService. Results come back asynchronously through callbacks to
 * the view and listeners.
 */
package com.tormeria.interimaires.app.register.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Location;
import android.os.Handler;
import android.text.TextUtils;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.tormeria.interimaires.app.ManpowerCallback;
import com.tormeria.interimaires.app.configuration.DeviceIdManager;
import com.tormeria.interimaires.app.core.exception.MailAddressAlreadyTakenError;
import com.tormeria.interimaires.app.core.exception.MalformedCredentialsError;
import com.tormeria.interimaires.app.core.exception.UserCreationUnavailableError;
import com.tormeria.interimaires.app.core.interactor.registercandidate.OnRegisterCandidateListener;
import com.tormeria.interimaires.app.core.interactor.registercandidate.RegisterCandidateRequest;
import com.tormeria.interimaires.app.core.repository.UserRepository;
import com.tormeria.interimaires.app.core.service.FetchZipcodeIntentService;
import com.tormeria.interimaires.app.core.service.IOnZipCodeReceived;
import com.tormeria.interimaires.app.core.service.ZipCodeResultReceiver;
import com.tormeria.interimaires.app.data.net.retrofit.model.RestAccountCreationRequest;
import com.tormeria.interimaires.app.data.net.retrofit.model.RestAccountInformation;
import com.tormeria.interimaires.app.di.GraphManager;
import com.tormeria.interimaires.app.jobs.viewmodel.JobsViewModel;
import com.tormeria.interimaires.app.model.Associate;
import com.tormeria.interimaires.app.register.interfaces.IOnJobsFetch;
import com.tormeria.interimaires.app.register.model.Job;
import com.tormeria.interimaires.app.register.model.RegisterMapper;
import com.tormeria.interimaires.app.register.model.RegisterModel;
import com.tormeria.interimaires.app.register.ui.RegisterActivity;
import com.tormeria.interimaires.app.register.ui.RegisterViewContract;
import com.tormeria.interimaires.app.register.ui.fragment.IOnRegisterWebservice;
import com.tormeria.interimaires.app.repository.ManpowerRepository;
import com.tormeria.interimaires.app.utils.logs.ManpoLog;

import retrofit2.Call;
import retrofit2.Response;

public class RegisterPresenterImpl implements RegisterPresenter, OnRegisterCandidateListener, IOnZipCodeReceived {

    private static final String TAG = "Register";
    private static final String MAIL_REGEX = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
    private final UserRepository userRepository;
    private final Context applicationContext;
    private final DeviceIdManager deviceIdManager;
    private RegisterViewContract view;
    /**
     * Replaced on each fetchJobs call, so job results go to the most recent listener.
     */
    private IOnJobsFetch onJobsFetchListener;
    private JobsViewModel mJobsViewModel;
    /**
     * Set only by onTermsOfUseAccepted; before that, onWebserviceResultReceived has nobody to
     * notify.
     */
    private IOnRegisterWebservice onRegisterListener;
    private RegisterMapper mapper;
    /**
     * Created empty in the constructor, filled by the on* setters, read by createAccount, doLogin
     * and getJobLabel, and exposed as the same object through getRegisterModel.
     */
    private RegisterModel registerModel;
    /**
     * Built around this presenter in the constructor and sent to the zip code service with each
     * location, so the lookup can report back to the IOnZipCodeReceived methods.
     */
    private ZipCodeResultReceiver zipCodeResultReceiver;

    // Fused location client
    private FusedLocationProviderClient fusedLocationClient;
    /**
     * Created in the settings-success handler and used by stopLocationUpdates to cancel the
     * request; stays null until settings are confirmed.
     */
    private LocationCallback locationCallback;

    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the presenter must be
     * built on a thread that has one, such as the main thread. The context and device id manager
     * come from the application graph, not from the arguments.
     */
    RegisterPresenterImpl(RegisterViewContract view, RegisterMapper mapper, UserRepository userRepository) {
        mJobsViewModel = new JobsViewModel();
        zipCodeResultReceiver = new ZipCodeResultReceiver(new Handler(), this);
        this.view = view;
        this.mapper = mapper;
        this.userRepository = userRepository;
        registerModel = new RegisterModel();
        applicationContext = GraphManager.getApplicationGraph().context();
        deviceIdManager = GraphManager.getApplicationGraph().deviceIdManager();
    }

    /**
     * The result is read inverted: a successful check reply means the address is already taken,
     * while a server error reply means it is free, so the trimmed address is stored and the view
     * moves on. A transport failure counts as taken; no network goes through the three-argument
     * onFailure and so counts as free.
     */
    @Override
    public void onEmail(String email) {
        final String lastMail = formatEmail(email);
        ManpowerCallback<Response<Object>> validateCallback = new ManpowerCallback<Response<Object>>() {
            @Override
            public void onSuccess(Response<Response<Object>> response) {
                view.showMailAlreadyTaken(lastMail);
            }

            @Override
            public void onFailure(Throwable t, int errorCode, String serverError) {
                registerModel.setEmailAdress(lastMail);
                view.onEmailSet();
            }

            @Override
            public void onFailure(Call<Response<Object>> call, Throwable t) {
                view.showMailAlreadyTaken(lastMail);
            }

            @Override
            public void onResponse(Call<Response<Object>> call, Response<Response<Object>> response) {
                // Non-2xx replies go to the three-argument onFailure, the "address available"
                // path, with the server's error code.
                if (response.isSuccessful()) {
                    onSuccess(response);
                } else {
                    String errorCode = ManpowerCallback.Companion.getErrorCode(response);
                    onFailure(new Throwable(response.message()), 0, errorCode);
                }
            }

            @Override
            public void onNetworkFailure() {
                onFailure(new Throwable("No network"), 0, "no_network");
            }
        };
        ManpowerRepository.Companion.getInstance().checkEmailValidity(validateCallback, email);
    }

    private static String formatEmail(String email) {
        int positionOfLastSpaceChar = email.lastIndexOf(' ');
        int indexOfLastChar = email.length() - 1;
        if (!email.isEmpty() && positionOfLastSpaceChar == indexOfLastChar) {
            email = email.substring(0, email.length() - 1);
        }
        return email;
    }

    @Override
    public void onFirstName(String firstName) {
        registerModel.setFirstName(firstName);
    }

    @Override
    public void onLastName(String lastName) {
        registerModel.setLastName(lastName);
    }

    /**
     * Civility code: 2 when male, 1 otherwise; the number reaches the creation request through the
     * mapper.
     */
    @Override
    public void onGender(boolean isMale) {
        if (isMale) {
            registerModel.setCivility(2);
        } else {
            registerModel.setCivility(1);
        }
    }

    @Override
    public RegisterModel getRegisterModel() {
        return registerModel;
    }

    @Override
    public void onPhoneNumber(String phoneNumber) {
        registerModel.setPhoneNumber(phoneNumber);
    }

    /**
     * The job's value becomes the job code, and its label is kept for getJobLabel.
     */
    @Override
    public void onJob(Job job) {
        registerModel.setJobCode(job.getValue());
        registerModel.setJobLabel(job.getLabel());
    }

    /**
     * The listener is stored before the search starts so the JobsViewModel reports to the caller
     * of this latest request.
     */
    @Override
    public void fetchJobs(String search, IOnJobsFetch listener) {
        this.onJobsFetchListener = listener;
        performJobsSearch(search);
    }

    @Override
    public String getJobLabel() {
        return registerModel.getJobLabel();
    }

    @Override
    public void onExperience(int experience) {
        registerModel.setExperienceYears(experience);
    }

    @Override
    public void onLocation(String zipCode) {
        registerModel.setZipCode(zipCode);
    }

    /**
     * Travel time is kept as text: 30 becomes "30".
     */
    @Override
    public void onTransportation(int travelTime) {
        registerModel.setMaxTravelTime(String.valueOf(travelTime));
    }

    @Override
    public void onAvailabilityDate(String date) {
        registerModel.setAvailabilityDate(date);
    }

    /**
     * Also sets the secure-password flag to 1; it is passed on as the last field of the creation
     * request.
     */
    @Override
    public void onPassword(String password) {
        registerModel.setSecurePassword(1);
        registerModel.setPassword(password);
    }

    /**
     * This is the only place onRegisterListener is set, so it must run before createAccount for
     * the final web service result to reach a listener.
     */
    @Override
    public void onTermsOfUseAccepted(IOnRegisterWebservice listener) {
        this.onRegisterListener = listener;
        registerModel.setTouAccepted(true);
        view.onTermsOfUseAccepted();
    }

    @Override
    public void createAccount() {
        performRegistration(registerModel);
    }

    /**
     * The device id is resolved at send time; the mapper combines it with the model into an
     * interactor request.
     */
    private void performRegistration(RegisterModel model) {
        String deviceId = deviceIdManager.id(applicationContext);
        createUserAndSelectOfferIfNeeded(mapper.asRegisterCandidateInteractorRequest(deviceId, model));
    }

    /**
     * Copies the request into the REST body field by field; the order must match
     * RestAccountCreationRequest's constructor, or values of the same type would land in the wrong
     * fields.
     */
    private void createUserAndSelectOfferIfNeeded(RegisterCandidateRequest request) throws UserCreationUnavailableError, MailAddressAlreadyTakenError, MalformedCredentialsError {
        RestAccountCreationRequest creationRequest = new RestAccountCreationRequest(
                request.getEmailAdress(),
                request.getPassword(),
                request.getCivility(),
                request.getFirstName(),
                request.getLastName(),
                request.getPhoneNumber(),
                request.getJobCode(),
                request.getExperienceYears(),
                request.getZipCode(),
                request.getAvailabilityDate(),
                request.getTouAccepted(),
                request.getMaxTravelTime(),
                request.getDeviceId(),
                request.getPlateform(),
                request.getApplicationVersion(),
                request.getSecurePassword());

        ManpowerCallback<RestAccountInformation> callback = getAccountCreationCallback();
        ManpowerRepository.Companion.getInstance().createAccount(creationRequest, callback);
    }

    /**
     * Each outcome calls onUserCreated or onError and then notifies onRegisterListener. onSuccess
     * does not notify by itself; onResponse notifies after it, so a 2xx reply with a null body
     * still shows an error and still notifies once.
     */
    private ManpowerCallback<RestAccountInformation> getAccountCreationCallback() {
        return new ManpowerCallback<RestAccountInformation>() {
            @Override
            public void onSuccess(Response<RestAccountInformation> response) {
                RestAccountInformation accountInformation = response.body();
                if (accountInformation != null) {
                    RegisterPresenterImpl.this.onUserCreated(accountInformation);
                } else {
                    RegisterPresenterImpl.this.onError();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorCode, String serverError) {
                RegisterPresenterImpl.this.onError();
                RegisterPresenterImpl.this.onWebserviceResultReceived();
            }

            @Override
            public void onFailure(Call<RestAccountInformation> call, Throwable t) {
                RegisterPresenterImpl.this.onError();
                RegisterPresenterImpl.this.onWebserviceResultReceived();
            }

            @Override
            public void onResponse(Call<RestAccountInformation> call, Response<RestAccountInformation> response) {
                if (response.isSuccessful()) {
                    onSuccess(response);
                } else {
                    RegisterPresenterImpl.this.onError();
                }
                RegisterPresenterImpl.this.onWebserviceResultReceived();
            }

            @Override
            public void onNetworkFailure() {
                // The listener is notified by the onFailure call below.
                onFailure(new Throwable("No network"), 0, "no_network");
            }
        };
    }

    private void onWebserviceResultReceived() {
        if (onRegisterListener != null) {
            onRegisterListener.onWebserviceResultReceived();
        }
    }

    private void performJobsSearch(String search) {
        mJobsViewModel.getJobs(search, onJobsFetchListener);
    }

    @Override
    public boolean checkEmail(String email) {
        return isMailValid(email);
    }

    /**
     * Null and empty inputs return false before the regex runs; otherwise String.matches requires
     * the whole string to match MAIL_REGEX.
     */
    private static boolean isMailValid(String email) {
        return !((email == null) || (email.isEmpty())) && email.matches(MAIL_REGEX);
    }

    @Override
    public void onUserCreated(RestAccountInformation accountInformation) {
        view.onAccountCreated(accountInformation.getUserId(), accountInformation.getEmailAdress());
    }

    /**
     * Signs in with the email and password stored during registration and passes this presenter as
     * the repository's OnRegisterCandidateListener, whose callbacks here forward the outcome to
     * the view.
     */
    @Override
    public void doLogin(Context context) {
        userRepository.logUser(registerModel.getEmailAdress(), registerModel.getPassword(), context);
        userRepository.setOnRegisterCandidateListener(this);
    }

    @Override
    public void onUserLogged(Associate associate) {
        view.doLoginProcess(associate);
    }

    @Override
    public void onLoginError() {
        view.onLoginFailure();
    }

    @Override
    public void onError() {
        view.showError();
    }

    /**
     * Each call replaces fusedLocationClient and starts the settings check. The zip code reaches
     * the view later through view.onLocation or view.onLocationError; the value returned here is
     * null.
     */
    @Override
    public Location getLocation(Activity activity) {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(activity);
        toggleLocationUpdates(activity);

        return null;
    }

    /**
     * MissingPermission is suppressed, so location permission must already be granted when
     * getLocation is called.
     */
    @SuppressLint("MissingPermission")
    private void toggleLocationUpdates(Activity activity) {

        final LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setInterval(10000); // 10 seconds delay in milliseconds
        locationRequest.setFastestInterval(1000); // 1 second interval in milliseconds
        // After one delivered fix the request ends on its own; stopLocationUpdates only covers the
        // lookup outcome.
        locationRequest.setNumUpdates(1);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder locationSettingsRequestBuilder = new LocationSettingsRequest.Builder();
        locationSettingsRequestBuilder.addLocationRequest(locationRequest);

        // Check whether location settings are satisfied
        SettingsClient settingsClient = LocationServices.getSettingsClient(activity);
        Task<LocationSettingsResponse> task = settingsClient.checkLocationSettings(locationSettingsRequestBuilder.build());

        // The callback is created only once settings are confirmed, so locationCallback stays null
        // if the check fails.
        task.addOnSuccessListener(response -> {
            ManpoLog.info(TAG, "toggleLocationUpdates - checkLocationSettings success");
            locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult result) {
                    // Null results and empty location lists are ignored; otherwise only the first
                    // location goes to the zip code lookup.
                    if (result != null) {
                        if (!result.getLocations().isEmpty()) {
                            Location location = result.getLocations().get(0);
                            fetchZipCodeFromLocation(location, activity);
                        }
                    }
                }
            };
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
        });

        // Failures other than ResolvableApiException are dropped and the view gets no update.
        task.addOnFailureListener(e -> {
            if (e instanceof ResolvableApiException) {
                // Location settings are not satisfied, but this can be fixed
                // by showing the user a dialog.
                try {
                    // Show the dialog by calling startResolutionForResult().
                    ResolvableApiException resolvable = (ResolvableApiException) e;
                    // The outcome of the dialog comes back to this activity's onActivityResult
                    // with request code REQUEST_CODE_LOCATION_ACTIVATION.
                    resolvable.startResolutionForResult(activity,
                            RegisterActivity.REQUEST_CODE_LOCATION_ACTIVATION);
                } catch (IntentSender.SendIntentException sendEx) {
                    // Ignore the error.
                }
            }
        });
    }

    /**
     * Depends on fusedLocationClient from getLocation and locationCallback from the
     * settings-success handler.
     */
    private void stopLocationUpdates() {
        fusedLocationClient.removeLocationUpdates(locationCallback);
    }

    /**
     * Passes the result receiver and the location as intent extras under "RESULT_RECEIVER" and
     * "LOCATION_DATA_EXTRA", and queues the lookup as background work instead of running it on
     * this thread.
     */
    private void fetchZipCodeFromLocation(Location location, Context context) {
        Intent intent = new Intent(context, FetchZipcodeIntentService.class);
        intent.putExtra("RESULT_RECEIVER", zipCodeResultReceiver);
        intent.putExtra("LOCATION_DATA_EXTRA", location);
        FetchZipcodeIntentService.Companion.enqueueWork(context, intent);
    }

    /**
     * An empty or null zip code is ignored: updates are not stopped and the view is not told.
     */
    @Override
    public void onZipCodeReceived(String zipCode) {
        if (!TextUtils.isEmpty(zipCode)) {
            stopLocationUpdates();
            view.onLocation(zipCode);
        }
    }

    /**
     * The view is notified before updates are stopped, and unlike the success path there is no
     * content check.
     */
    @Override
    public void onZipCodeRetrievalError() {
        view.onLocationError();
        stopLocationUpdates();
    }
}
