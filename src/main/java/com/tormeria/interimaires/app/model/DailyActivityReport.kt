/*
 * Models one day's activity entry for an assignment, stored through Room and classified as worked
 * by a three-character prefix of its activity type. Reports can come from stored data or from a
 * mission, and reports with the same assignment and type can be summed together. The companion
 * object reads stored reports for a time span on the IO dispatcher and blocks until they arrive.
 * It then totals only the worked hours.
 */
package com.tormeria.interimaires.app.model

import com.fasterxml.jackson.annotation.JsonIgnore
import com.tormeria.interimaires.app.data.db.DatabaseManager
import com.tormeria.interimaires.app.data.db.model.DailyActivityReportRoom
import com.tormeria.interimaires.app.di.GraphManager
import com.tormeria.interimaires.app.missions.model.Mission
import java.sql.SQLException
import java.util.Arrays
import java.util.HashSet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.joda.time.Period

class DailyActivityReport {

    var assignmentCustomer: String? = null

    var activityTypeName: String? = null

    var assignmentId: String? = null

    var updateDate: DateTime? = null

    var id: String? = null

    var date: DateTime? = null

    var activityType: String? = null

    var hours: Float = 0f

    var isFromMission: Boolean = false
        /**
         * True when the DailyActivityReport was created from a mission.
         */
        set

    /**
     * Gives reflection-based deserializers a no-argument way to create an instance.
     */
    private constructor()

    constructor(
        assignmentCustomer: String?,
        activityTypeName: String?,
        assignmentId: String?,
        updated: DateTime?,
        id: String?,
        date: DateTime?,
        activityType: String?,
        hours: Float
    ) {
        this.assignmentCustomer = assignmentCustomer
        this.activityTypeName = activityTypeName
        this.assignmentId = assignmentId
        this.updateDate = updated
        this.id = id
        this.date = date
        this.activityType = activityType
        this.hours = hours
    }

    /**
     * Leaves hours at zero and the customer, type, id and update date null.
     */
    constructor(mission: Mission, date: DateTime?) {
        this.assignmentId = mission.id
        this.date = date
        isFromMission = true
    }


    /**
     * Both reports must have equal assignmentId and activityType, where two nulls count as equal;
     * otherwise it throws and hours stay unchanged. Example: 3.5 merged with 4.0 gives 7.5.
     */
    fun mergeHours(report: DailyActivityReport) {
        if (assignmentId != report.assignmentId || activityType != report.activityType) {
            throw RuntimeException("Reports could not be merged: $this and $report")
        }
        hours += report.hours
    }

    /**
     * Only the first three characters count. Example: a type starting "175" falls in the 170–186
     * range and is worked, while "201…" is not. A null type or one shorter than three characters
     * throws.
     */
    fun isWorked(): Boolean {
        return WORKED_TYPES.contains(activityType!!.substring(0, 3))
    }

    /**
     * Extends isWorked with the codes "201", "202" and "203".
     */
    val isWorkedOrExtra: Boolean
        get() = isWorked() || EXTRA_WORKED_TYPES.contains(activityType!!.substring(0, 3))


    /**
     * Passes null ahead of the fields, in the order the Room constructor expects.
     */
    fun toDailyActivityReportRoom(): DailyActivityReportRoom {
        return DailyActivityReportRoom(
            null,
            id,
            assignmentCustomer,
            activityTypeName,
            assignmentId,
            updateDate,
            date,
            activityType,
            hours
        )
    }

    companion object {

        /**
         * Starts with "100" and "162"; the init block below adds the rest.
         */
        private val WORKED_TYPES = HashSet(Arrays.asList("100", "162"))
        private val EXTRA_WORKED_TYPES = HashSet<String>()

        /**
         * Adds the 17 codes "170" through "186", both ends included.
         */
        init {
            var i = 170
            while (i <= 186) {
                WORKED_TYPES.add(Integer.toString(i++))
            }
        }

        init {
            EXTRA_WORKED_TYPES.add("201")
            EXTRA_WORKED_TYPES.add("202")
            EXTRA_WORKED_TYPES.add("203")
        }

        /**
         * Resolved once, when the companion object is first initialized.
         */
        @JsonIgnore
        private val databaseManager: DatabaseManager = GraphManager.applicationGraph.databaseManager()

        @JvmStatic
        @Throws(SQLException::class)
        fun reportsForPeriod(periodStart: DateTime, period: Period?): List<DailyActivityReport> {
            // Blocks the calling thread until the IO query returns the reports from periodStart up
            // to, not including, periodStart plus period.
            return runBlocking(Dispatchers.IO) {
                DailyActivityReportRoom.toDailyActivityReportList(
                    databaseManager.database.dailyActivityReportRoomDao().getDailyActivityReportFromDateToDate(periodStart, periodStart.plus(period).minusMillis(1))
                )
            }
        }

        /**
         * Sums the hours of reports whose type passes isWorked, so codes 201–203 are left out.
         * Example: reports of type "100" with 7h and "201" with 2h give 7. A period with no
         * reports gives 0.
         */
        @JvmStatic
        @Throws(SQLException::class)
        fun getWorkedHoursForPeriod(periodStart: DateTime, period: Period?): Float {
            val reports = reportsForPeriod(periodStart, period)
            var workedHour = 0f
            for (report in reports) {
                if (report.isWorked()) {
                    workedHour += report.hours
                }
            }
            return workedHour
        }

    }

}
