/*
 * Study levels offered in the profile, each pairing a display string resource with a numeric id.
 */
package com.tormeria.interimaires.app.profile.model

import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.profile.interfaces.ProfileInfoEnum

enum class StudyLevel(override val libelleRes: Int, override val id: Int) : ProfileInfoEnum {
    /**
     * Ids run 0 to 6 in declaration order; StudyLevelDetail stores this id as codeNiveauEtude.
     */
    CAP_BEP(R.string.less_bep_cap, 0),
    BAC_BEP(R.string.bep_cap, 1),
    BAC(R.string.bac, 2),
    BAC_TWO(R.string.bac_two, 3),
    BAC_FOUR(R.string.bac_three, 4),
    BAC_FOUR_BIS(R.string.bac_four, 5),
    BAC_FIVE(R.string.bac_five, 6);

    companion object {
        /**
         * Returns every constant in declaration order, typed as ProfileInfoEnum so it can be
         * passed to ProfessionalInfo.
         */
        fun getValues(): List<ProfileInfoEnum> {
            return values().toList()
        }
    }

}
