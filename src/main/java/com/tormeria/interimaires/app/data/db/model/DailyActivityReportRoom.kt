/*
 * Stores one daily activity report per row of the "daily_reports" table, using snake_case column
 * names, and maps rows back to DailyActivityReport. The companion's list helper calls the
 * single-row mapping on each element, so both give identical results.
 */
package com.tormeria.interimaires.app.data.db.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.tormeria.interimaires.app.model.DailyActivityReport
import org.joda.time.DateTime

@Entity(tableName = "daily_reports")
data class DailyActivityReportRoom(
    @PrimaryKey(autoGenerate = true) val localId: Long? = null,
    @ColumnInfo(name = "id") val id: String? = null,
    @ColumnInfo(name = "assignment_customer") val assignmentCustomer: String? = null,
    @ColumnInfo(name = "activity_type_name") val activityTypeName: String? = null,
    @ColumnInfo(name = "assignment_id") val assignmentId: String? = null,
    @ColumnInfo(name = "update_date") val updateDate: DateTime? = null,
    @ColumnInfo(name = "date") val date: DateTime? = null,
    @ColumnInfo(name = "activity_type") val activityType: String? = null,
    @ColumnInfo(name = "hours") val hours: Float = 0f
) {

    companion object {
        /**
         * Lets Java callers call this on the class directly; an empty list maps to an empty list.
         */
        @JvmStatic
        fun toDailyActivityReportList(list: List<DailyActivityReportRoom>): List<DailyActivityReport> {
            return list.map {
                it.toDailyActivityReport()
            }
        }
    }

    fun toDailyActivityReport(): DailyActivityReport {
        // Positional arguments follow DailyActivityReport's order, not this class's field order
        // (id comes fifth here), and localId is dropped.
        return DailyActivityReport(assignmentCustomer, activityTypeName, assignmentId, updateDate, id, date, activityType, hours)
    }
}
