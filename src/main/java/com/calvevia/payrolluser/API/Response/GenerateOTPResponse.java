/*
 * Holds the "status" flag and "error_msg" text of a reply; if either key is missing, it stays
 * false or null.
 */
package com.calvevia.payrolluser.API.Response;

import com.google.gson.annotations.SerializedName;

public class GenerateOTPResponse {
    @SerializedName("status")
    private boolean status;

    @SerializedName("error_msg")
    private String error_msg;

    public boolean isStatus() {
        return status;
    }

    public String getError_msg() {
        return error_msg;
    }
}
