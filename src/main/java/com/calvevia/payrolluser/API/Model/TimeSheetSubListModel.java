/*
 * Gson model for one timesheet day: a date, in and out times, lunch in and out times, and a
 * details string, all kept as text.
 */
package com.calvevia.payrolluser.API.Model;

import com.google.gson.annotations.SerializedName;

public class TimeSheetSubListModel {
    @SerializedName("details")
    private String details;

    @SerializedName("intime")
    private String intime;

    @SerializedName("outtime")
    private String outtime;

    @SerializedName("lunchInTime")
    private String lunchInTime;

    @SerializedName("lunchOutTime")
    private String lunchOutTime;

    /**
     * The date is a string, so sorting or grouping days needs it parsed in whatever format the
     * JSON uses.
     */
    @SerializedName("date")
    private String date;

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getIntime() {
        return intime;
    }

    public void setIntime(String intime) {
        this.intime = intime;
    }

    public String getOuttime() {
        return outtime;
    }

    public void setOuttime(String outtime) {
        this.outtime = outtime;
    }

    public String getLunchInTime() {
        return lunchInTime;
    }

    public void setLunchInTime(String lunchInTime) {
        this.lunchInTime = lunchInTime;
    }

    public String getLunchOutTime() {
        return lunchOutTime;
    }

    public void setLunchOutTime(String lunchOutTime) {
        this.lunchOutTime = lunchOutTime;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
