/*
 * Contract for logging a user in; logUser returns nothing, so its outcome can only reach callers
 * through a listener such as the one set here.
 */
package com.tormeria.interimaires.app.core.repository;

import android.content.Context;

import com.tormeria.interimaires.app.core.interactor.registercandidate.OnRegisterCandidateListener;

public interface UserRepository {

    void setOnRegisterCandidateListener(OnRegisterCandidateListener listener);
    void logUser(String mail, String password, Context context);
}
