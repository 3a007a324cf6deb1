/*
 * Records, for each document profile, which SDK parameters it accepts and which extra parameters
 * it requires or forbids. Each entry fills its lists through one of three constructors: copying a
 * base profile's parameters and then adding its own, taking a plain parameter list, or taking
 * separate arrays for parameters, mandatory extras and forbidden extras. Every constructor skips
 * duplicates by checking isPresent before adding.
 */
package com.welnolin.idcheckio.sdk.bean

/**
 * Profile
 * @property compatiblesParams Contains all the compatible parameters for a peculiar PROFILE.
 */
enum class Profile {
    BASIC(EnumParameters.USE_HD, EnumParameters.CONFIRM_TYPE, EnumParameters.ORIENTATION),
    /**
     * A base profile must be declared above the entry that uses it, since enum entries are built
     * in declaration order.
     */
    MRZ(BASIC, EnumParameters.SIDE_1_EXTRACTION, EnumParameters.SIDE_2_EXTRACTION,
            EnumParameters.INTEGRITY_CHECK),
    /**
     * ID inherits MRZ, which inherits BASIC, so its list is USE_HD, CONFIRM_TYPE, ORIENTATION,
     * SIDE_1_EXTRACTION, SIDE_2_EXTRACTION, INTEGRITY_CHECK, SCAN_BOTH_SIDES, seven entries.
     */
    ID(MRZ, EnumParameters.SCAN_BOTH_SIDES),
    VEHICLE_REGISTRATION(BASIC, EnumParameters.SIDE_1_EXTRACTION),
    CREDIT_CARD(EnumParameters.CONFIRM_TYPE, EnumParameters.ORIENTATION),
    /**
     * LIVENESS is the only profile here with a mandatory extra parameter (TOKEN); every other
     * entry leaves both extra lists empty.
     */
    LIVENESS(arrayOf(EnumParameters.ORIENTATION), arrayOf(EnumExtraParameters.TOKEN), arrayOf()),
    OTHERS(BASIC, EnumParameters.SCAN_BOTH_SIDES),
    PHOTO(EnumParameters.CONFIRM_TYPE, EnumParameters.ORIENTATION,
            EnumParameters.SIDE_1_EXTRACTION, EnumParameters.SIDE_2_EXTRACTION,
            EnumParameters.SCAN_BOTH_SIDES, EnumParameters.INTEGRITY_CHECK);

    private constructor(profile: Profile,
                        vararg axtSdkParameters: EnumParameters) {
        // Base parameters are added first, so the list keeps the base's order with the new ones
        // appended after.
        profile.getCompatibleParameters().forEach {
            if (!isPresent(it)) compatiblesParams.add(it)
        }
        axtSdkParameters.forEach {
            if (!isPresent(it)) compatiblesParams.add(it)
        }
    }

    private constructor(vararg axtSdkParameters: EnumParameters) {
        axtSdkParameters.forEach {
            if (!isPresent(it)) compatiblesParams.add(it)
        }
    }

    private constructor(axtSdkParameters: Array<EnumParameters>,
                        mandatory: Array<EnumExtraParameters>,
                        forbidden: Array<EnumExtraParameters>) {
        axtSdkParameters.forEach {
            if (!isPresent(it)) compatiblesParams.add(it)
        }
        mandatory.forEach {
            if (!this@Profile.extraParamsMandatory.contains(it)) this@Profile.extraParamsMandatory.add(it)
        }
        forbidden.forEach {
            if (!this@Profile.extraParamsForbidden.contains(it)) this@Profile.extraParamsForbidden.add(it)
        }
    }

    /**
     * Initialized before any constructor body runs, which lets the constructors add to it.
     */
    private val compatiblesParams = ArrayList<EnumParameters>()

    val extraParamsMandatory = ArrayList<EnumExtraParameters>()

    val extraParamsForbidden = ArrayList<EnumExtraParameters>()

    private fun getCompatibleParameters(): List<EnumParameters> {
        return compatiblesParams
    }

    /**
     * Linear scan comparing by equality; returns false for a profile whose list is empty.
     */
    fun isPresent(params: EnumParameters): Boolean{
        for (param in compatiblesParams){
            if(param == params){
                return true
            }
        }
        return false
    }
}
