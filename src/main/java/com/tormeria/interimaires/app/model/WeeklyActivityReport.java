/*
 * Models one week of activity for one assignment: a start date and an array of hours, one entry
 * per day. extractDailyReports turns weekly reports into DailyActivityReport entries, one for each
 * array element, dated at the start date plus the element's index. The static week queries pass a
 * one-week period to the DailyActivityReport period queries and may throw SQLException.
 */
package com.tormeria.interimaires.app.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Weeks;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.ANY)
public class WeeklyActivityReport implements Serializable {

    private String id;

    private DateTime updated;

    private String activityType;

    private DateTime date;

    private String assignmentCustomer;

    private String assignmentId;

    /**
     * Entry i holds the hours for the start date plus i days. Its length sets how many daily
     * reports are produced.
     */
    private float[] dailyHours;

    private String activityTypeName;


    /**
     * Private overloads that take epoch milliseconds, wrap them in a DateTime and pass it to the
     * public setters.
     */
    private void setUpdated(long updated) {
        setUpdated(new DateTime(updated));
    }

    private void setDate(long date) {
        setDate(new DateTime(date));
    }

    public DateTime getFromDate() {
        return getDate();
    }

    /**
     * The last day of the week: start plus one week minus one day, so a Monday start gives the
     * following Sunday.
     */
    public DateTime getToDate() {
        return getDate().plusWeeks(1).minusDays(1);
    }

    public String getAssignmentCustomer() {
        return assignmentCustomer;
    }

    public String getActivityTypeName() {
        return activityTypeName;
    }

    public String getAssignmentId() {
        return assignmentId;
    }

    public DateTime getUpdated() {
        return updated;
    }

    public String getId() {
        return id;
    }

    public DateTime getDate() {
        return date;
    }

    public String getActivityType() {
        return activityType;
    }

    public float[] getDailyHours() {
        return dailyHours;
    }

    /**
     * The output is grouped by weekly report and then ordered by day index. Each daily entry
     * copies the week's ids, customer, type and update time. The starting capacity assumes seven
     * days per week, but the loop follows each report's own array length.
     */
    public static List<DailyActivityReport> extractDailyReports(List<WeeklyActivityReport> weeklyReports) {
        List<DailyActivityReport> dailyReports;
        dailyReports = new ArrayList<>(weeklyReports.size() * 7);
        for (WeeklyActivityReport report : weeklyReports) {
            for (int i = 0; i < report.getDailyHours().length; i++) {
                dailyReports.add(new DailyActivityReport(report.getAssignmentCustomer(),
                        report.getActivityTypeName(),
                        report.getAssignmentId(),
                        report.getUpdated(),
                        report.getId(),
                        report.getDate().plusDays(i),
                        report.getActivityType(),
                        report.getDailyHours()[i]));
            }
        }
        return dailyReports;
    }

    /**
     * Uses a period of exactly one week starting at the given date, with the totals taken from
     * DailyActivityReport.
     */
    public static float getWorkedHoursForWeek(DateTime date) throws SQLException {
        return DailyActivityReport.getWorkedHoursForPeriod(date, Weeks.ONE.toPeriod());

    }

    /**
     * Returns the daily reports in the one-week period starting at date, using the same period as
     * getWorkedHoursForWeek.
     */
    public static List<DailyActivityReport> reportsForWeek(DateTime date) throws SQLException {
        return DailyActivityReport.reportsForPeriod(date, Weeks.ONE.toPeriod());
    }

    public void setAssignmentCustomer(String assignmentCustomer) {
        this.assignmentCustomer = assignmentCustomer;
    }

    public void setActivityTypeName(String activityTypeName) {
        this.activityTypeName = activityTypeName;
    }

    public void setAssignmentId(String assignmentId) {
        this.assignmentId = assignmentId;
    }

    public void setUpdated(DateTime updated) {
        this.updated = updated;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDate(DateTime date) {
        this.date = date;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    /**
     * Stores the caller's array without copying it, so later changes to that array show up in this
     * report.
     */
    public void setDailyHours(float[] dailyHours) {
        this.dailyHours = dailyHours;
    }
}
