/*
 * Holds a name and a count as text.
 */
package com.calvevia.payrolluser.API.Model;

import com.google.gson.annotations.SerializedName;

public class LeaveDaysCountModel {
    @SerializedName("name")
    private String name;

    /**
     * A JSON number 2 arrives as "2", so callers must parse it before doing arithmetic; a missing
     * key leaves null.
     */
    @SerializedName("days")
    private String days;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }
}
