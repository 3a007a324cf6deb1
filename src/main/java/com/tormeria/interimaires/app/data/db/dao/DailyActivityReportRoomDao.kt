/*
 * Room accessors for the dailyactivityreportroom table: suspending insert and clear, and blocking
 * reads ordered newest date first. DateTime bounds are bound through ManpowerTypeConverters as
 * epoch milliseconds, so date filters compare millisecond values.
 */
package com.tormeria.interimaires.app.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.tormeria.interimaires.app.data.db.model.DailyActivityReportRoom
import org.joda.time.DateTime

@Dao
interface DailyActivityReportRoomDao {
    @Insert
    suspend fun insertDailyActivityReport(dailyActivityReportRoom: DailyActivityReportRoom)

    @Query("SELECT * FROM dailyactivityreportroom ORDER BY date DESC")
    fun getDailyActivityReportDescending(): List<DailyActivityReportRoom>

    /**
     * BETWEEN includes both bounds, so a report dated exactly at from or to is returned; if from
     * is after to, the result is empty.
     */
    @Query("SELECT * FROM dailyactivityreportroom WHERE (date BETWEEN :from AND :to) ORDER BY date DESC")
    fun getDailyActivityReportFromDateToDate(
        from: DateTime,
        to: DateTime,
    ): List<DailyActivityReportRoom>

    /**
     * Same inclusive range, narrowed to one assignment_id.
     */
    @Query("SELECT * FROM dailyactivityreportroom WHERE (date BETWEEN :from AND :to) AND assignment_id=:assigmentId ORDER BY date DESC")
    fun getReportsForMission(
        from: DateTime,
        to: DateTime,
        assigmentId: String,
    ): List<DailyActivityReportRoom>

    /**
     * Runs the same query as getDailyActivityReportFromDateToDate.
     */
    @Query("SELECT * FROM dailyactivityreportroom WHERE (date BETWEEN :from AND :to) ORDER BY date DESC")
    fun getReportsForPeriod(from: DateTime, to: DateTime): List<DailyActivityReportRoom>

    @Query("DELETE FROM dailyactivityreportroom")
    suspend fun clearTable()
}
