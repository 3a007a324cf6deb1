/*
 * Copies the fields of a RegisterModel into a RegisterCandidateRequest, adding the device id, a
 * fixed 2 and the app's version code read from the application context.
 */
package com.tormeria.interimaires.app.register.model

import com.tormeria.interimaires.App
import com.tormeria.interimaires.app.core.interactor.registercandidate.RegisterCandidateRequest
import com.tormeria.interimaires.app.utils.version.VersionUtils

public class RegisterMapper {

    public fun asRegisterCandidateInteractorRequest(
        deviceId: String,
        model: RegisterModel,
    ): RegisterCandidateRequest {
        // Arguments are positional, so their order must match the request constructor's
        // parameters; jobLabel is not passed.
        return RegisterCandidateRequest(
            model.emailAdress,
            model.password,
            model.civility,
            model.firstName,
            model.lastName,
            model.phoneNumber,
            model.jobCode,
            model.experienceYears,
            model.zipCode,
            model.availabilityDate,
            model.touAccepted,
            model.maxTravelTime,
            deviceId,
            2,
            VersionUtils.getVersionCode(App.getContext()),
            model.securePassword
        )
    }
}
