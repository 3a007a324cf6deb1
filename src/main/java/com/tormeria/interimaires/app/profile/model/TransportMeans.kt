/*
 * Transport means offered in the profile, each with a string id and a display string resource.
 */
package com.tormeria.interimaires.app.profile.model

import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.profile.interfaces.ProfileInfoEnum

/**
 * The id comes before the resource here, the reverse of StudyLevel's constructor order.
 */
enum class TransportMeans(override val id: String, override val libelleRes: Int) :
    ProfileInfoEnum {
    /**
     * Ids are strings, so leading zeros are kept exactly as written.
     */
    MOTORBIKE("00001", R.string.motorbike),
    CAR("00002", R.string.car),
    PUBLIC_TRANSPORTS("00004", R.string.public_transports);

    companion object {
        /**
         * Returns the three constants in declaration order as ProfileInfoEnum values.
         */
        fun getValues(): List<ProfileInfoEnum> {
            return values().toList()
        }
    }
}
