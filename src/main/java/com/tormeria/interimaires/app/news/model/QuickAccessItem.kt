/*
 * Defines the fixed set of quick-access shortcuts as enum constants. Each constant holds a title
 * string, an icon, a background tier, an optional fragment class to open, the user statuses
 * allowed to see it and an optional tracking function reference. The fragment and tracking fields
 * are nullable, so an entry can carry neither.
 */
package com.tormeria.interimaires.app.news.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.container.AbstractManpowerFragment
import com.tormeria.interimaires.app.container.SplitScreenFragment
import com.tormeria.interimaires.app.container.view.ResumeManagerFragment
import com.tormeria.interimaires.app.enums.UserStatus
import com.tormeria.interimaires.app.missions.ui.fragment.HoursFragment
import com.tormeria.interimaires.app.offers.ui.OffersAlertsFragment
import com.tormeria.interimaires.app.offers.ui.OffersApplicationsFragment
import com.tormeria.interimaires.app.remuneration.fragment.CETFragment
import com.tormeria.interimaires.app.remuneration.fragment.RemunerationFragment
import com.tormeria.interimaires.app.utils.tracking.Tracker
import kotlin.reflect.KFunction

enum class QuickAccessItem(
    @StringRes var titleRes: Int,
    @DrawableRes val iconRes: Int,
    val backgroundLevel: QuickAccessLevel = QuickAccessLevel.BLUE,
    val redirectionFragment: Class<out AbstractManpowerFragment<*>>? = null,
    val userStatusVisibility: List<UserStatus> = listOf(UserStatus.INTERIM),
    val trackingMethod: KFunction<Unit>? = null,
) {
    /**
     * This is the only entry visible to both INTERIM and CANDIDATE, and the only one with neither
     * a fragment class nor a tracking reference.
     */
    AVAILABILITY(R.string.my_availability_title, R.drawable.ic_date_range_2, QuickAccessLevel.ORANGE, null, listOf(UserStatus.INTERIM, UserStatus.CANDIDATE)),
    MISSIONS(R.string.my_current_missions, R.drawable.ic_bottom_navigation_activities, QuickAccessLevel.ORANGE, SplitScreenFragment::class.java, trackingMethod = Tracker::trackNewsQuickAccessMyMissions),
    HOURS(R.string.my_hours, R.drawable.ic_clock_2, QuickAccessLevel.ORANGE, HoursFragment::class.java, trackingMethod = Tracker::trackNewsQuickAccessMyHours),
    CET(R.string.my_time_saving_account_simple, R.drawable.ic_piggy_bank, redirectionFragment = CETFragment::class.java, trackingMethod = Tracker::trackNewsQuickAccessCET),
    APPLICATIONS(R.string.my_applications, R.drawable.ic_application, redirectionFragment = OffersApplicationsFragment::class.java, userStatusVisibility = listOf(UserStatus.CANDIDATE), trackingMethod = Tracker::trackNewsApplications),
    RESUMES(R.string.my_resumes_2, R.drawable.ic_resume, QuickAccessLevel.GREEN, ResumeManagerFragment::class.java, listOf(UserStatus.CANDIDATE), trackingMethod = Tracker::trackNewsResumes),
    REMUNERATION(R.string.my_remuneration, R.drawable.ic_euro, redirectionFragment = RemunerationFragment::class.java, trackingMethod = Tracker::trackNewsQuickAccessMySalary),
    /**
     * Shares SplitScreenFragment with MISSIONS, so the fragment class alone does not tell these
     * two entries apart.
     */
    DOWNPAYMENTS(R.string.downpayment_monitoring, R.drawable.ic_downpayments, redirectionFragment = SplitScreenFragment::class.java, trackingMethod = Tracker::trackNewsQuickAccessMyDownpayments),
    ALERTS(R.string.my_alerts, R.drawable.ic_bookmark_border, redirectionFragment = OffersAlertsFragment::class.java, userStatusVisibility = listOf(UserStatus.CANDIDATE), trackingMethod = Tracker::trackNewsToAlerts),
}
