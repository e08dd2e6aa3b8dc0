/*
 * Pairs a shift date with a shift value, both strings mapped by Gson. No date parsing happens
 * here.
 */
package com.calvevia.payrolluser.API.Model;

import com.google.gson.annotations.SerializedName;

public class ShiftRoasterListModel {
    @SerializedName("shiftdt")
    private String shiftdt;

    @SerializedName("shift")
    private String shift;

    public String getShiftdt() {
        return shiftdt;
    }

    public void setShiftdt(String shiftdt) {
        this.shiftdt = shiftdt;
    }

    public String getShift() {
        return shift;
    }

    public void setShift(String shift) {
        this.shift = shift;
    }
}
