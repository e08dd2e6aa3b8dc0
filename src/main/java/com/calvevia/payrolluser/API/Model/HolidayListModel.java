/*
 * Pairs a date string with a holiday name, both mapped by Gson. No date format is checked or
 * parsed here.
 */
package com.calvevia.payrolluser.API.Model;

import com.google.gson.annotations.SerializedName;

public class HolidayListModel {
    @SerializedName("date")
    private String date;

    @SerializedName("holiday")
    private String holiday;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getHoliday() {
        return holiday;
    }

    public void setHoliday(String holiday) {
        this.holiday = holiday;
    }
}
