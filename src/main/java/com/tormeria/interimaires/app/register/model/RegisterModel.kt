/*
 * Mutable holder for registration form input, with sentinel defaults that mean nothing has been
 * chosen yet and integer codes for gender and travel time.
 */
package com.tormeria.interimaires.app.register.model

import com.fasterxml.jackson.annotation.JsonIgnore

public class RegisterModel {
    public var securePassword: Int = 0
    public var touAccepted: Boolean = false
    public var emailAdress: String = ""
    public var password: String = ""
    public var civility: Int = NO_GENDER
    public var firstName: String = ""
    public var lastName: String = ""
    public var phoneNumber: String = ""
    public var jobCode: String = ""

    /**
     * Jackson skips this field when serialising or deserialising JSON, and the mapper leaves it
     * out of the request too.
     */
    @JsonIgnore
    public var jobLabel: String = ""
    /**
     * -1 means no experience chosen; Experience.getExperienceFromId returns null for it.
     */
    public var experienceYears: Int = -1
    public var zipCode: String = ""
    public var availabilityDate: String = ""
    /**
     * Stored as the string form of a travel-time code, so the default NO_TIME gives "-1".
     */
    public var maxTravelTime: String = NO_TIME.toString()

    public companion object {
        public const val NO_GENDER: Int = -1
        public const val GENDER_MALE: Int = 1
        public const val GENDER_FEMALE: Int = 2

        public const val NO_TIME: Int = -1
        public const val FIFTEEN_MINUTES: Int = 1
        public const val THIRTY_MINUTES: Int = 2
        public const val ONE_HOUR: Int = 3
        public const val MORE_THAN_ONE_HOUR: Int = 4
    }
}
