/*
 * Reads a "status" flag and a "data" array of TodayPunchModel items; with no "error_msg" field,
 * callers get no server message from this reply.
 */
package com.calvevia.payrolluser.API.Response;

import com.calvevia.payrolluser.API.Model.TodayPunchModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TodayPunchResponse {
    @SerializedName("status")
    private boolean status;

    @SerializedName("data")
    private ArrayList<TodayPunchModel> data;

    public boolean isStatus() {
        return status;
    }

    public ArrayList<TodayPunchModel> getData() {
        return data;
    }
}
