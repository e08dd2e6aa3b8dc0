/*
 * Gson model holding a staff member's average in time, out time and hours, each as a string as
 * received.
 */
package com.calvevia.payrolluser.API.Model;

import com.google.gson.annotations.SerializedName;

public class StaffAvgModel {
    @SerializedName("avgInTime")
    private String avgInTime;

    @SerializedName("avgOutTime")
    private String avgOutTime;

    /**
     * The JSON key is avgHours here but avgHour in BiologListModel, so JSON shaped for one model
     * leaves this field null in the other.
     */
    @SerializedName("avgHours")
    private String avgHours;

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
}
