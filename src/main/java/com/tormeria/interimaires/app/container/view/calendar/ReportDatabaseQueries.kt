/*
 * Reads calendar data through Room DAOs and converts each row to its domain model. Every function
 * wraps its query in runBlocking on Dispatchers.IO, so the calling thread waits until the result
 * list is ready.
 */
package com.tormeria.interimaires.app.container.view.calendar

import com.tormeria.interimaires.app.data.db.DatabaseManager
import com.tormeria.interimaires.app.missions.model.Mission
import com.tormeria.interimaires.app.utils.DateUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.joda.time.YearMonth
import java.sql.SQLException

object ReportDatabaseQueries {
    @Throws(SQLException::class)
    fun reportsForPeriod(
        databaseManager: DatabaseManager,
        start: DateTime,
        end: DateTime
    ) = runBlocking(Dispatchers.IO) {
        // The DAO receives an upper bound one millisecond before end; for example, an end at
        // midnight on the 1st becomes 23:59:59.999 of the previous day.
        databaseManager.database.dailyActivityReportRoomDao()
            .getReportsForPeriod(start, end.minusMillis(1)).map { it.toDailyActivityReport() }
    }

    @Throws(SQLException::class, InterruptedException::class)
    fun missionsForPeriod(
        databaseManager: DatabaseManager
    ) = runBlocking(Dispatchers.IO) {
        // No period filter is applied here: every stored mission is returned, whatever dates the
        // caller is working with.
        databaseManager.database.missionRoomDao()
            .getAll().map { it.toMission() }
    }

    @Throws(SQLException::class, InterruptedException::class)
    fun reportsForMission(
        databaseManager: DatabaseManager,
        mission: Mission,
        month: YearMonth
    ) = runBlocking(Dispatchers.IO) {
        val start = DateUtils.snapToMonth(mission.startDate, month)
        // The end bound is one day past the snapped end date, exclusive, so reports dated on that
        // last day still fall inside the range.
        val end = DateUtils.snapToMonth(mission.endDate, month).plusDays(1)
        // The same one-millisecond trim applies, so the effective last instant is the end of the
        // snapped end day.
        databaseManager.database.dailyActivityReportRoomDao()
            .getReportsForMission(start, end.minusMillis(1), mission.id).toMutableList()
            // Remove all empty reports that are not assigned to this mission
            .apply { removeAll(this.filter { it.hours == 0f && it.assignmentId != mission.id }) }
            .map { it.toDailyActivityReport() }
    }
}
