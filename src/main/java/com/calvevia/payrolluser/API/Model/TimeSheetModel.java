/*
 * Holds a period summary and its rows, all filled by Gson from one JSON object. The summary values
 * are strings taken as sent, and the dataList elements are built one per array entry, in order. No
 * count, total or average here is recomputed from dataList, so the summary and the rows can
 * disagree without any check.
 */
package com.calvevia.payrolluser.API.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TimeSheetModel {
    @SerializedName("name")
    private String name;

    @SerializedName("period")
    private String period;

    /**
     * Each day count is text, so a JSON number 22 arrives as "22" and must be parsed before
     * adding.
     */
    @SerializedName("present")
    private String present;

    @SerializedName("weekoff")
    private String weekoff;

    @SerializedName("holiday")
    private String holiday;

    @SerializedName("holidayworked")
    private String holidayworked;

    /**
     * cl, coff, od and lop are separate counts, and no sum across them is kept.
     */
    @SerializedName("cl")
    private String cl;

    @SerializedName("coff")
    private String coff;

    @SerializedName("od")
    private String od;

    @SerializedName("lop")
    private String lop;

    /**
     * leavewithwage and leavewithoutwage are independent values, not derived from the counts
     * above.
     */
    @SerializedName("leavewithwage")
    private String leavewithwage;

    @SerializedName("leavewithoutwage")
    private String leavewithoutwage;

    /**
     * lateCount, earlyCount and breakCount are stored as sent, not counted from dataList.
     */
    @SerializedName("lateCount")
    private String lateCount;

    @SerializedName("earlyCount")
    private String earlyCount;

    @SerializedName("breakCount")
    private String breakCount;

    /**
     * othours and otamount arrive separately; no rate links them here.
     */
    @SerializedName("othours")
    private String othours;

    @SerializedName("otamount")
    private String otamount;

    /**
     * The averages are not computed from dataList rows, so they reflect only what the JSON sends.
     */
    @SerializedName("avgInTime")
    private String avgInTime;

    @SerializedName("avgOutTime")
    private String avgOutTime;

    @SerializedName("avgHours")
    private String avgHours;

    /**
     * Stays a string in whatever format the JSON uses; parse it before summing with other values.
     */
    @SerializedName("totalHours")
    private String totalHours;

    /**
     * Stays null when the key is absent, so check for null before iterating.
     */
    @SerializedName("dataList")
    private ArrayList<TimeSheetSubListModel> dataList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getPresent() {
        return present;
    }

    public void setPresent(String present) {
        this.present = present;
    }

    public String getWeekoff() {
        return weekoff;
    }

    public void setWeekoff(String weekoff) {
        this.weekoff = weekoff;
    }

    public String getHoliday() {
        return holiday;
    }

    public void setHoliday(String holiday) {
        this.holiday = holiday;
    }

    public String getHolidayworked() {
        return holidayworked;
    }

    public void setHolidayworked(String holidayworked) {
        this.holidayworked = holidayworked;
    }

    public String getCl() {
        return cl;
    }

    public void setCl(String cl) {
        this.cl = cl;
    }

    public String getCoff() {
        return coff;
    }

    public void setCoff(String coff) {
        this.coff = coff;
    }

    public String getOd() {
        return od;
    }

    public void setOd(String od) {
        this.od = od;
    }

    public String getLop() {
        return lop;
    }

    public void setLop(String lop) {
        this.lop = lop;
    }

    public String getLeavewithwage() {
        return leavewithwage;
    }

    public void setLeavewithwage(String leavewithwage) {
        this.leavewithwage = leavewithwage;
    }

    public String getLeavewithoutwage() {
        return leavewithoutwage;
    }

    public void setLeavewithoutwage(String leavewithoutwage) {
        this.leavewithoutwage = leavewithoutwage;
    }

    public String getLateCount() {
        return lateCount;
    }

    public void setLateCount(String lateCount) {
        this.lateCount = lateCount;
    }

    public String getEarlyCount() {
        return earlyCount;
    }

    public void setEarlyCount(String earlyCount) {
        this.earlyCount = earlyCount;
    }

    public String getBreakCount() {
        return breakCount;
    }

    public void setBreakCount(String breakCount) {
        this.breakCount = breakCount;
    }

    public String getOthours() {
        return othours;
    }

    public void setOthours(String othours) {
        this.othours = othours;
    }

    public String getOtamount() {
        return otamount;
    }

    public void setOtamount(String otamount) {
        this.otamount = otamount;
    }

    public String getAvgInTime() {
        return avgInTime;
    }

    public void setAvgInTime(String avgInTime) {
        this.avgInTime = avgInTime;
    }

    public String getAvgOutTime() {
        return avgOutTime;
    }

    public void setAvgOutTime(String avgOutTime) {
        this.avgOutTime = avgOutTime;
    }

    public String getAvgHours() {
        return avgHours;
    }

    public void setAvgHours(String avgHours) {
        this.avgHours = avgHours;
    }

    public String getTotalHours() {
        return totalHours;
    }

    public void setTotalHours(String totalHours) {
        this.totalHours = totalHours;
    }

    public ArrayList<TimeSheetSubListModel> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<TimeSheetSubListModel> dataList) {
        this.dataList = dataList;
    }
}
