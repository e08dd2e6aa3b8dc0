/*
 * Balance reply whose "data" is a single string; LeaveRequestActivity prints it after "Balance : "
 * when "status" is true and shows 0 otherwise.
 */
package com.calvevia.payrolluser.API.Response;

import com.google.gson.annotations.SerializedName;

public class LeaveBalanceCountResponse {
    @SerializedName("status")
    private boolean status;

    @SerializedName("error_msg")
    private String error_msg;

    @SerializedName("data")
    private String data;

    public boolean isStatus() {
        return status;
    }

    public String getError_msg() {
        return error_msg;
    }

    public String getData() {
        return data;
    }
}
