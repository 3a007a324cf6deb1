/*
 * Declares the entries of the app menu. Each entry carries a title string resource, an icon
 * drawable and a UserStatus kept as minimumStatus. It also carries an optional
 * AbstractManpowerFragment subclass to open and a pill visibility flag. Enum constants are single
 * shared instances, and titleRes and isPillVisible are var. A change made to either from one
 * screen therefore persists for the process and is seen by every other reader. Entries without a
 * fragment class keep the null default, so whatever handles a selection must cope with a missing
 * fragment.
 */
package com.tormeria.interimaires.app.profile.model

import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.container.AbstractManpowerFragment
import com.tormeria.interimaires.app.documents.fragment.ContractsFragment
import com.tormeria.interimaires.app.documents.ui.DematerialisationFragment
import com.tormeria.interimaires.app.enums.UserStatus
import com.tormeria.interimaires.app.justificatives.fragment.JustificationsFragment
import com.tormeria.interimaires.app.missions.holidays.AbsenceAndHolidaysFragment
import com.tormeria.interimaires.app.missions.ui.fragment.BlablalinesRedirectFragment
import com.tormeria.interimaires.app.missions.ui.fragment.HoursFragment
import com.tormeria.interimaires.app.profile.ui.fragment.ProfessionalInfoFragment
import com.tormeria.interimaires.app.recommendations.ui.MyPathFragment
import com.tormeria.interimaires.app.remuneration.fragment.CETFragment
import com.tormeria.interimaires.app.remuneration.fragment.RemunerationFragment

/**
 * Enum class to define all available entries in the menu
 */
enum class MenuItem (
    var titleRes: Int,
    val imageRes: Int,
    val minimumStatus: UserStatus,
    val fragment: Class<out AbstractManpowerFragment<*>>? = null,
    var isPillVisible: Boolean = false
) {
    /**
     * None of the entries passes isPillVisible, so every pill starts hidden until code sets it at
     * runtime.
     */
    CONTRACTS(
        R.string.sign_my_contracts,
        R.drawable.ic_sign_contract,
        UserStatus.INTERIM,
        ContractsFragment::class.java
    ),
    /**
     * RESUMES passes no fragment class, so its fragment is null. ESAFE, ADVANTAGES and MISSIONS
     * below are the same.
     */
    RESUMES(
        R.string.my_resumes,
        R.drawable.ic_resume,
        UserStatus.CANDIDATE
    ),
    ESAFE(
        R.string.e_safe_title_newline,
        R.drawable.ic_e_coffre_fort,
        UserStatus.INTERIM
    ),
    DEMAT(
        R.string.documents_options_title,
        R.drawable.ic_toggle,
        UserStatus.INTERIM,
        DematerialisationFragment::class.java
    ),
    /**
     * JUSTIFICATIVES is tied to UserStatus.CANDIDATE rather than INTERIM, as are RESUMES,
     * INFORMATION and ADVANTAGES.
     */
    JUSTIFICATIVES(
        R.string.pj_justification_title,
        R.drawable.ic_file_copy,
        UserStatus.CANDIDATE,
        JustificationsFragment::class.java
    ),
    REMUNERATION(
        R.string.my_remuneration_line_break,
        R.drawable.ic_euro,
        UserStatus.INTERIM,
        RemunerationFragment::class.java
    ),
    CET(
        R.string.my_time_saving_account_simple,
        R.drawable.ic_piggy_bank,
        UserStatus.INTERIM,
        CETFragment::class.java
    ),
    /**
     * INFORMATION uses the same icon as MISSIONS. Telling them apart relies on their titles.
     */
    INFORMATION(
        R.string.my_professional_info,
        R.drawable.ic_bottom_navigation_activities,
        UserStatus.CANDIDATE,
        ProfessionalInfoFragment::class.java
    ),
    ADVANTAGES(
        R.string.my_advantages,
        R.drawable.ic_present,
        UserStatus.CANDIDATE
    ),
    MY_PATH(
        R.string.my_path_recommendations,
        R.drawable.ic_recommendations,
        UserStatus.INTERIM,
        MyPathFragment::class.java
    ),
    HOURS(
        R.string.my_hours_line_break,
        R.drawable.ic_clock_2,
        UserStatus.INTERIM,
        HoursFragment::class.java
    ),
    MISSIONS(
        R.string.my_missions_line_break,
        R.drawable.ic_bottom_navigation_activities,
        UserStatus.INTERIM
    ),
    HOLIDAYS(
        R.string.my_holidays_menu_title_line_break,
        R.drawable.ic_cong,
        UserStatus.INTERIM,
        AbsenceAndHolidaysFragment::class.java
    ),
    /**
     * BLABLALINES is the last constant and has no trailing semicolon, since the enum declares no
     * members after its entries.
     */
    BLABLALINES(
        R.string.find_carpooling,
        R.drawable.ic_logo_blablacar_daily_primary_white,
        UserStatus.INTERIM,
        BlablalinesRedirectFragment::class.java
    )
}
