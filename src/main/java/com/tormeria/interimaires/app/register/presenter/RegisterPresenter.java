/*
 * Declares the steps a registration screen drives: one setter per answer, a remote job search,
 * email checks, account creation, login after registration and a location lookup.
 * RegisterPresenterImpl stores each answer in a shared RegisterModel and reports outcomes through
 * the view and listeners passed in.
 */
package com.tormeria.interimaires.app.register.presenter;

import android.app.Activity;
import android.content.Context;
import android.location.Location;

import com.tormeria.interimaires.app.register.interfaces.IOnJobsFetch;
import com.tormeria.interimaires.app.register.model.Job;
import com.tormeria.interimaires.app.register.model.RegisterModel;
import com.tormeria.interimaires.app.register.ui.fragment.IOnRegisterWebservice;

public interface RegisterPresenter {


    void onEmail(String email);

    void onFirstName(String firstName);

    void onLastName(String lastName);

    void onGender(boolean isMale);

    void onPhoneNumber(String phoneNumber);

    void onJob(Job job);

    void fetchJobs(String search, IOnJobsFetch listener);

    String getJobLabel();

    void onExperience(int experience);

    void onLocation(String zipCode);

    void onTransportation(int travelTime);

    void onAvailabilityDate(String availabilityDate);

    void onPassword(String password);

    void onTermsOfUseAccepted(IOnRegisterWebservice listener);

    void createAccount();

    boolean checkEmail(String email);

    RegisterModel getRegisterModel();

    void doLogin(Context context);

    /**
     * In RegisterPresenterImpl the return value is null; the zip code arrives later through the
     * view.
     */
    Location getLocation(Activity activity);
}
