/*
 * Wraps a profile reply: the "status" flag, the "error_msg" text and a "data" array of
 * StaffProfileModel items, a list even for one profile.
 */
package com.calvevia.payrolluser.API.Response;

import com.calvevia.payrolluser.API.Model.StaffProfileModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StaffProfileResponse {
    @SerializedName("status")
    private boolean status;

    @SerializedName("error_msg")
    private String error_msg;

    /**
     * Null when the JSON has no "data" key.
     */
    @SerializedName("data")
    private ArrayList<StaffProfileModel> data;

    public boolean isStatus() {
        return status;
    }

    public String getError_msg() {
        return error_msg;
    }

    public ArrayList<StaffProfileModel> getData() {
        return data;
    }
}
