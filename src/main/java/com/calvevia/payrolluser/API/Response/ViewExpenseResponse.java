/*
 * Reads a "status" flag and a "data" array of ViewExpenseModel rows; there is no "error_msg"
 * field, so no server message reaches callers.
 */
package com.calvevia.payrolluser.API.Response;

import com.calvevia.payrolluser.API.Model.ViewExpenseModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ViewExpenseResponse {
    @SerializedName("status")
    private boolean status;

    @SerializedName("data")
    private ArrayList<ViewExpenseModel> data;

    public boolean isStatus() {
        return status;
    }

    public ArrayList<ViewExpenseModel> getData() {
        return data;
    }
}
