/*
 * Callback through which registration and login outcomes reach a caller: two failure signals
 * without data, the created account information, or the logged user.
 */
package com.tormeria.interimaires.app.core.interactor.registercandidate;

import com.tormeria.interimaires.app.data.net.retrofit.model.RestAccountInformation;
import com.tormeria.interimaires.app.model.Associate;

public interface OnRegisterCandidateListener {

    void onLoginError();
    void onError();
    void onUserCreated(RestAccountInformation accountInformation);
    void onUserLogged(Associate user);
}
