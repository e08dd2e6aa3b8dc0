/*
 * Gson model for one staff entry in a biolog list. It holds identity fields, three averages kept
 * as strings, and a nested list of BiologSubListModel rows under the JSON key data. Gson fills the
 * private fields directly by reflection, without calling the setters.
 */
package com.calvevia.payrolluser.API.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BiologListModel {
    @SerializedName("staffID")
    private String staffID;

    @SerializedName("code")
    private String code;

    @SerializedName("name")
    private String name;

    /**
     * The averages arrive as strings, so comparing or summing them needs parsing first. Their
     * format is whatever the JSON carries.
     */
    @SerializedName("avgInTime")
    private String avgInTime;

    @SerializedName("avgOutTime")
    private String avgOutTime;

    @SerializedName("avgHour")
    private String avgHour;

    /**
     * If the JSON has no data key, this stays null rather than becoming an empty list.
     */
    @SerializedName("data")
    private ArrayList<BiologSubListModel> data;

    public String getStaffID() {
        return staffID;
    }

    public void setStaffID(String staffID) {
        this.staffID = staffID;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getAvgHour() {
        return avgHour;
    }

    public void setAvgHour(String avgHour) {
        this.avgHour = avgHour;
    }

    public ArrayList<BiologSubListModel> getData() {
        return data;
    }

    public void setData(ArrayList<BiologSubListModel> data) {
        this.data = data;
    }
}
