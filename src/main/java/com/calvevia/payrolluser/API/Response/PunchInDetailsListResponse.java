/*
 * Holds only the "isout" value, kept as a string; any other keys in the reply are ignored.
 */
package com.calvevia.payrolluser.API.Response;

import com.google.gson.annotations.SerializedName;

public class PunchInDetailsListResponse {
    @SerializedName("isout")
    private String isout;

    public String getIsout() {
        return isout;
    }
}
