/*
 * Wraps a list reply: the "status" flag, the "error_msg" text and a "data" array that Gson parses
 * into StaffAttendanceListModel items.
 */
package com.calvevia.payrolluser.API.Response;

import com.calvevia.payrolluser.API.Model.StaffAttendanceListModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StaffAttendanceListResponse {
    @SerializedName("status")
    private boolean status;

    @SerializedName("error_msg")
    private String error_msg;

    /**
     * Stays null when the JSON has no "data" key; getData returns this same list unchanged.
     */
    @SerializedName("data")
    private ArrayList<StaffAttendanceListModel> data;

    public boolean isStatus() {
        return status;
    }

    public String getError_msg() {
        return error_msg;
    }

    public ArrayList<StaffAttendanceListModel> getData() {
        return data;
    }
}
