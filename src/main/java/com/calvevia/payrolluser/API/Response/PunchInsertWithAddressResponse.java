/*
 * Reads only the "status" flag of a reply, which stays false if the key is missing.
 */
package com.calvevia.payrolluser.API.Response;

import com.google.gson.annotations.SerializedName;

public class PunchInsertWithAddressResponse {
    @SerializedName("status")
    private boolean status;

    public boolean isStatus() {
        return status;
    }
}
