/*
 * Callbacks through which the registration screen gets results: email accepted or taken, errors,
 * terms acceptance, account creation, location outcome and login.
 */
package com.tormeria.interimaires.app.register.ui;

import com.tormeria.interimaires.app.model.Associate;

public interface RegisterViewContract {
    void onEmailSet();
    void showMailAlreadyTaken(String email);
    void showError();
    void onTermsOfUseAccepted();
    void onAccountCreated(int accountId, String email);
    void onLocation(String address);
    void onLocationError();
    void onLoginFailure();
    void doLoginProcess(Associate associate);
}
