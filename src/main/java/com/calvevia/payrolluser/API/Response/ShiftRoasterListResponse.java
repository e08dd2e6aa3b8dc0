/*
 * Wraps a list reply: the "status" flag, the "error_msg" text and a "data" array that Gson parses
 * into ShiftRoasterListModel items.
 */
package com.calvevia.payrolluser.API.Response;

import com.calvevia.payrolluser.API.Model.ShiftRoasterListModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ShiftRoasterListResponse {
    @SerializedName("status")
    private boolean status;

    @SerializedName("error_msg")
    private String error_msg;

    /**
     * Stays null when the JSON has no "data" key; getData returns this same list.
     */
    @SerializedName("data")
    private ArrayList<ShiftRoasterListModel> data;

    public boolean isStatus() {
        return status;
    }

    public String getError_msg() {
        return error_msg;
    }

    public ArrayList<ShiftRoasterListModel> getData() {
        return data;
    }
}
