/*
 * Supplies the help topics shown to the current user, keeping each item whose minimum status is no
 * higher than the user's status. The last item passes no status, so it takes whatever default
 * HelpInformationItem declares for that parameter.
 */
package com.tormeria.interimaires.app.help.viewmodel

import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.AbstractViewModel
import com.tormeria.interimaires.app.enums.UserStatus
import com.tormeria.interimaires.app.help.HelpInformationItem
import com.tormeria.interimaires.app.utils.userstatus.UserStatusUtils

class HelpInformationViewModel : AbstractViewModel() {

    private val helpInformationItems =
        listOf(
            HelpInformationItem(
                R.string.question_about_missions,
                R.drawable.ic_bottom_navigation_activities,
                UserStatus.INTERIM
            ),
            HelpInformationItem(R.string.question_about_hours, R.drawable.ic_clock_2, UserStatus.INTERIM),
            HelpInformationItem(R.string.question_about_salary, R.drawable.ic_euro, UserStatus.INTERIM),
            HelpInformationItem(R.string.question_about_healthcare, R.drawable.ic_healing, UserStatus.INTERIM),
            HelpInformationItem(
                R.string.report_technical_problem,
                R.drawable.ic_alert_bubble
            )
        )

    /**
     * The status is read again on every call, so the list follows status changes; the check
     * depends on how UserStatus values compare with <=.
     */
    fun getItems(): List<HelpInformationItem> =
        helpInformationItems.filter { it.minimumStatus <= UserStatusUtils.getUserStatus() }

}
