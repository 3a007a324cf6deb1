/*
 * Defines the driving licences and certificates a profile can hold, each with a numeric id, a
 * label and a short-name string resource, and an optional one-letter justification code. The
 * companion finds an entry by that code, lists the entries that have one, and sorts
 * DrivingLicensesDetail lists into declaration order.
 */
package com.tormeria.interimaires.app.profile.model

import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.profile.interfaces.ProfileInfoEnum
import com.tormeria.interimaires.app.profile.interfaces.getItemFromId

/**
 * Ids do not follow declaration order, and sortByIndex sorts by ordinal, so moving an entry
 * changes sort results but not its id. All ids (1 to 19) and all non-null justification codes are
 * distinct.
 */
enum class DrivingLicenses(private val idCode :Int,
                           override val libelleRes: Int,
                           val shortNameRes: Int,
                            val justificationCode: String? ) : ProfileInfoEnum {

    PERMIS_B( 3, R.string.driving_license_permis_b, R.string.driving_license_permis_b_short, "B"),

    PERMIS_AM(19, R.string.driving_license_permis_am, R.string.driving_license_permis_am_short, "M"),

    PERMIS_A1(2, R.string.driving_license_permis_a1,R.string.driving_license_permis_a1_short, "K"),

    PERMIS_A2(1, R.string.driving_license_permis_a2, R.string.driving_license_permis_a2_short, "A"),

    PERMIS_BE(9, R.string.driving_license_permis_be, R.string.driving_license_permis_be_short, "O"),

    PERMIS_C(7, R.string.driving_license_permis_c, R.string.driving_license_permis_c_short, "P"),

    PERMIS_CE(4, R.string.driving_license_permis_ce, R.string.driving_license_permis_ce_short, "C"),

    PERMIS_C1(6, R.string.driving_license_permis_c1, R.string.driving_license_permis_c1_short, "G"),

    PERMIS_C1E(8, R.string.driving_license_permis_c1e, R.string.driving_license_permis_c1e_short, "N"),

    PERMIS_EC(10, R.string.driving_license_permis_ec, R.string.driving_license_permis_ec_short, "E"),

    PERMIS_D(5, R.string.driving_license_permis_d, R.string.driving_license_permis_d_short, "D"),

    PERMIS_ED(11, R.string.driving_license_permis_ed, R.string.driving_license_permis_ed_short, "I"),

    PERMIS_D1(15, R.string.driving_license_permis_d1, R.string.driving_license_permis_d1_short, "Q"),

    PERMIS_D1E(16,R.string.driving_license_permis_d1e,R.string.driving_license_permis_d1e_short, "S"),

    /**
     * This entry and the four after it have no justification code, so getValueByJustificationCode
     * never returns them and justificationsValues leaves them out.
     */
    CERTIFICAT_AMBULANCIER(13, R.string.driving_license_certificat_ambulancier, R.string.driving_license_certificat_ambulancier_short,null),

    PERMIS_F(17, R.string.driving_license_permis_f, R.string.driving_license_permis_f_short,null),

    PERMIS_GRANDE_REMISE(18, R.string.driving_license_permis_grande_remise, R.string.driving_license_permis_grande_remise_short,null),

    LICENCE_CARISTE(12, R.string.driving_license_licence_cariste, R.string.driving_license_licence_cariste_short,null),

    CACES(14, R.string.driving_license_caces, R.string.driving_license_caces_short,null);

    companion object {

        /**
         * Returns the first entry whose code equals the argument, or null when none matches. The
         * match is case-sensitive, so "b" finds nothing.
         */
        fun getValueByJustificationCode(justificationCode: String): DrivingLicenses? {
            return DrivingLicenses.values().find { it.justificationCode == justificationCode }
        }
        // Orders details by the declaration order of their license; unknown ids come first.
        fun sortByIndex(drivingLicences: List<DrivingLicensesDetail>): List<DrivingLicensesDetail> {
            // sortedBy is stable, so details with equal keys keep their input order. For example,
            // when getItemFromId yields PERMIS_D (ordinal 10) for id 5 and PERMIS_B (ordinal 0)
            // for id 3, the id 5 detail sorts after the id 3 one.
            return drivingLicences.sortedBy {
                // A null idPermis is looked up as 0, an id that no entry has.
                val item = DrivingLicenses.values.getItemFromId(it.idPermis ?: 0)
                if(item is DrivingLicenses) item.ordinal else null
            }
        }

        /**
         * Recomputed on each access. It keeps declaration order and holds the 14 entries that have
         * a code.
         */
        val justificationsValues
        get() = DrivingLicenses.values().toList().filter { it.justificationCode != null }

        /**
         * Built anew on each access and typed as a ProfileInfoEnum list, the form
         * DrivingLicensesDetail passes to ProfessionalInfo.
         */
        val values: List<ProfileInfoEnum>
            get() = DrivingLicenses.values().toList()
    }
    override val id: Int get() {
       return idCode
    }
}
