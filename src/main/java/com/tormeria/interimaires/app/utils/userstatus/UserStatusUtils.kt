package com.tormeria.interimaires.app.utils.userstatus

import com.tormeria.interimaires.App
import com.tormeria.interimaires.app.enums.UserStatus
import com.tormeria.interimaires.app.model.Associate
import com.tormeria.interimaires.app.repository.ManpowerRepository

/**
 * Works out the status of the person using the app: no stored auth token, or no stored associate,
 * is a GUEST; a logged-in candidate is a CANDIDATE; any other logged-in associate is an INTERIM.
 * Callers use both the property and the function forms, so each exists twice.
 */
class UserStatusUtils {

    companion object {

        fun getUserStatus(): UserStatus {
            val repository = ManpowerRepository.getInstance()
            if (repository.getAuthToken(App.getContext()).isNullOrEmpty()) {
                return UserStatus.GUEST
            }
            // The cached associate expires after 10 minutes; reInit reloads it from the database.
            val associate = repository.getFromCache(Associate::class.java) as Associate?
                ?: repository.run {
                    reInit()
                    getFromCache(Associate::class.java) as Associate?
                }
                ?: return UserStatus.GUEST
            return if (associate.isCandidate) UserStatus.CANDIDATE else UserStatus.INTERIM
        }

        val userStatus: UserStatus
            @JvmName("userStatusValue")
            get() = getUserStatus()

        fun isGuest(): Boolean = getUserStatus() == UserStatus.GUEST

        val isGuest: Boolean
            @JvmName("isGuestValue")
            get() = isGuest()
    }
}
