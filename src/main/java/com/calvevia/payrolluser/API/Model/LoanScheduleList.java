/*
 * Gson model for one scheduled installment: month and year, the amount due, and the payments made
 * against it in paidList.
 */
package com.calvevia.payrolluser.API.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LoanScheduleList {
    @SerializedName("scheduleID")
    private String scheduleID;

    /**
     * Month and year are separate strings, so ordering schedules by date requires combining and
     * parsing both.
     */
    @SerializedName("month")
    private String month;

    @SerializedName("year")
    private String year;

    @SerializedName("dueamt")
    private String dueamt;

    /**
     * Each entry is a LoanPaymentModel. If the key is absent, this is null.
     */
    @SerializedName("paidList")
    private ArrayList<LoanPaymentModel> paidList;

    public String getScheduleID() {
        return scheduleID;
    }

    public void setScheduleID(String scheduleID) {
        this.scheduleID = scheduleID;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getDueamt() {
        return dueamt;
    }

    public void setDueamt(String dueamt) {
        this.dueamt = dueamt;
    }

    public ArrayList<LoanPaymentModel> getPaidList() {
        return paidList;
    }

    public void setPaidList(ArrayList<LoanPaymentModel> paidList) {
        this.paidList = paidList;
    }
}
