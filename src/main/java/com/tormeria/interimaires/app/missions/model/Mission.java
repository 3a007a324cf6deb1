/*
 * Holds one mission as read from JSON through Jackson and is Serializable so it can be passed
 * between components. It converts to MissionRoom for local storage. Dates are Joda DateTime
 * values, which setters build from epoch milliseconds. The model formats these dates for display
 * and decides whether a mission overlaps the days that DateUtils shows for a given month.
 */
package com.tormeria.interimaires.app.missions.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.tormeria.interimaires.app.data.db.model.MissionRoom;
import com.tormeria.interimaires.app.utils.DateUtils;

import java.io.Serializable;

import org.joda.time.DateTime;
import org.joda.time.YearMonth;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class Mission implements Serializable {

    /**
     * Instances serialized with one value cannot be deserialized into a class with another, so
     * changing it breaks previously stored objects.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private DateTime startDate;
    private DateTime endDate;
    private boolean active;
    private String branchName;
    private String branchId;
    private String branchPhone;
    /**
     * The JSON key "enterprise" maps to this field, which the constructor fills from its company
     * parameter and getCompany returns.
     */
    @JsonProperty("enterprise") private String enterprise;
    private String jobTitle;
    private DateTime lastActivityReportDate;
    private String workingHours;
    private String jobDescription;

    public Mission() {
    }

    public Mission(String id, DateTime startDate, DateTime endDate, boolean active, String branchName, String branchId,
                   String branchPhone, String company, String jobTitle, DateTime lastActivityReportDate,
                   String workingHours, String jobDescription) {
        this.id = id;
        this.startDate = startDate;
        this.endDate = endDate;
        this.active = active;
        this.branchName = branchName;
        this.branchId = branchId;
        this.branchPhone = branchPhone;
        this.enterprise = company;
        this.jobTitle = jobTitle;
        this.lastActivityReportDate = lastActivityReportDate;
        this.workingHours = workingHours;
        this.jobDescription = jobDescription;
    }

    public String getId() {
        return id;
    }

    /**
     * The value is taken as epoch milliseconds and converted with the default time zone of Joda
     * DateTime.
     */
    public void setStartDate(long startDate) {
        this.startDate = new DateTime(startDate);
    }

    public DateTime getStartDate() {
        return startDate;
    }

    public String getStartDateToString() {
        // Two-digit day and month, four-digit year; a missing start date gives an empty string.
        if (startDate == null) {
            return "";
        }
        DateTimeFormatter formatter = DateTimeFormat.forPattern("dd/MM/yyyy");
        return formatter.print(startDate);
    }

    public void setEndDate(long endDate) {
        this.endDate = new DateTime(endDate);
    }

    public DateTime getEndDate() {
        return endDate;
    }

    public String getEndDateToString() {
        if (endDate == null) {
            return "";
        }
        DateTimeFormatter formatter = DateTimeFormat.forPattern("dd/MM/yyyy");
        return formatter.print(endDate);
    }

    public boolean isActive() {
        return active;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getBranchId() {
        return branchId;
    }

    public String getBranchPhone() {
        return branchPhone;
    }

    public String getCompany() {
        return enterprise;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setLastActivityReportDate(long dateTime) {
        this.lastActivityReportDate = new DateTime(dateTime);
    }

    /**
     * A branch counts only when both name and phone are non-empty; a name without a phone returns
     * false.
     */
    public boolean hasBranch() {
        return getBranchName() != null && getBranchName().length() > 0 &&
                getBranchPhone() != null && getBranchPhone().length() > 0;
    }

    public DateTime getLastActivityReportDate() {
        return lastActivityReportDate;
    }

    public String getWorkingHours() {
        return workingHours;
    }

    public String getJobDescription() {
        return jobDescription;
    }

    /**
     * The three clauses cover a mission that spans the first shown day, one that spans the last
     * shown day, and one that lies fully between them. Together they match any mission that
     * overlaps the window at all, bounds included. Example: with a window of 1 to 31 March, a
     * mission from 25 February to 3 March passes the first clause.
     */
    public boolean canBeShownInMonth(YearMonth month){
        DateTime firstDate = DateUtils.firstShown(month);
        DateTime lastDate = DateUtils.lastShown(month);
        return DateUtils.isBeforeOrEqual(getStartDate(),firstDate) && DateUtils.isAfterOrEqual(getEndDate(),firstDate) ||
                DateUtils.isAfterOrEqual(getEndDate(),lastDate) && DateUtils.isBeforeOrEqual(getStartDate(),lastDate) ||
                DateUtils.isAfterOrEqual(getStartDate(), firstDate) && DateUtils.isBeforeOrEqual(getEndDate(), lastDate);
    }

    /**
     * The arguments are positional, so their order must match the MissionRoom constructor's
     * parameter order; swapping two String fields would compile but store them under the wrong
     * columns.
     */
    public MissionRoom toMissionRoom(){
        return new MissionRoom(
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
                jobDescription);
    }
}
