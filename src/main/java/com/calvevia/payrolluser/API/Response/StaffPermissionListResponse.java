/*
 * Wraps a list reply: the "status" flag, the "error_msg" text and a "data" array that Gson parses
 * into StaffPermissionListModel items.
 */
package com.calvevia.payrolluser.API.Response;

import com.calvevia.payrolluser.API.Model.StaffPermissionListModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StaffPermissionListResponse {
    @SerializedName("status")
    private boolean status;

    @SerializedName("error_msg")
    private String error_msg;

    /**
     * Stays null when the JSON has no "data" key; getData returns this same list unchanged.
     */
    @SerializedName("data")
    private ArrayList<StaffPermissionListModel> data;

    public boolean isStatus() {
        return status;
    }

    public String getError_msg() {
        return error_msg;
    }

    public ArrayList<StaffPermissionListModel> getData() {
        return data;
    }
}
