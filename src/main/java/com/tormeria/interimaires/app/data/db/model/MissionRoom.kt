/*
 * Holds a mission record whose fields, apart from the id, are nullable or defaulted. It converts
 * the record into a domain Mission by passing each field across unchanged.
 */
package com.tormeria.interimaires.app.data.db.model

import com.tormeria.interimaires.app.missions.model.Mission
import org.joda.time.DateTime

data class MissionRoom(
    val id: String,

    val startDate: DateTime? = null,

    val endDate: DateTime? = null,

    val active: Boolean = false,

    val branchName: String? = null,

    val branchId: String? = null,

    val branchPhone: String? = null,

    val enterprise: String? = null,

    val jobTitle: String? = null,

    val lastActivityReportDate: DateTime? = null,

    val workingHours: String? = null,

    val jobDescription: String? = null
) {
    /**
     * Arguments go by position, so this order must match Mission's parameters. Many of them are
     * String or DateTime, so a swap would still compile.
     */
    fun toMission(): Mission = Mission(
        id,
        startDate,
        endDate,
        active,
        branchName,
        branchId,
        branchPhone,
        enterprise,
        jobTitle,
        lastActivityReportDate,
        workingHours,
        jobDescription
    )
}
