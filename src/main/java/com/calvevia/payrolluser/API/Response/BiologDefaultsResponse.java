package com.calvevia.payrolluser.API.Response;

import com.google.gson.annotations.SerializedName;

/**
 * Reads a reply's "status" flag, its "error_msg" text and an integer "typeID"; a missing "typeID"
 * key leaves 0 and a missing status leaves false.
 */
public class BiologDefaultsResponse {
    @SerializedName("status")
    private boolean status;

    @SerializedName("error_msg")
    private String error_msg;

    @SerializedName("typeID")
    private int typeID;

    public boolean isStatus() {
        return status;
    }

    public String getError_msg() {
        return error_msg;
    }

    public int getTypeID() {
        return typeID;
    }
}
