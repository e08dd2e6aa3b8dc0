/*
 * Wraps a list reply: the "status" flag, the "error_msg" text and a "data" array that Gson parses
 * into OTListModel items.
 */
package com.calvevia.payrolluser.API.Response;

import com.calvevia.payrolluser.API.Model.OTListModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OTListResponse {
    @SerializedName("status")
    private boolean status;

    @SerializedName("error_msg")
    private String error_msg;

    /**
     * Null when the JSON has no "data" key; getData returns this same list.
     */
    @SerializedName("data")
    private ArrayList<OTListModel> data;

    public boolean isStatus() {
        return status;
    }

    public String getError_msg() {
        return error_msg;
    }

    public ArrayList<OTListModel> getData() {
        return data;
    }
}
