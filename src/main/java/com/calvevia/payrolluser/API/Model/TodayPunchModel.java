/*
 * Gson model holding the minPunch and maxPunch strings for today's punches, each read from the
 * JSON key of the same name; a missing key leaves its field null.
 */
package com.calvevia.payrolluser.API.Model;

import com.google.gson.annotations.SerializedName;

public class TodayPunchModel {
    @SerializedName("minPunch")
    private String minPunch;

    @SerializedName("maxPunch")
    private String maxPunch;

    public String getMinPunch() {
        return minPunch;
    }

    public void setMinPunch(String minPunch) {
        this.minPunch = minPunch;
    }

    public String getMaxPunch() {
        return maxPunch;
    }

    public void setMaxPunch(String maxPunch) {
        this.maxPunch = maxPunch;
    }
}
