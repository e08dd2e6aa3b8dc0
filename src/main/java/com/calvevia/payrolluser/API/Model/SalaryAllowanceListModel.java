/*
 * Holds one allowance line as a name plus actual and earned amounts, all strings mapped by Gson.
 * Amounts arrive as text, so a number 1200 becomes "1200".
 */
package com.calvevia.payrolluser.API.Model;

import com.google.gson.annotations.SerializedName;

public class SalaryAllowanceListModel {
    @SerializedName("name")
    private String name;

    /**
     * actual and earned are independent values; neither is derived from the other here.
     */
    @SerializedName("actual")
    private String actual;

    @SerializedName("earned")
    private String earned;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getActual() {
        return actual;
    }

    public void setActual(String actual) {
        this.actual = actual;
    }

    public String getEarned() {
        return earned;
    }

    public void setEarned(String earned) {
        this.earned = earned;
    }
}
