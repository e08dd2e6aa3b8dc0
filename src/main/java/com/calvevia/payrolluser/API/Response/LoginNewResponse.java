/*
 * Reply whose "data" is one LoginNewModel object rather than a list; the logout calls expect this
 * type, and an empty new instance is stored as the user model on logout.
 */
package com.calvevia.payrolluser.API.Response;

import com.calvevia.payrolluser.API.Model.LoginNewModel;
import com.google.gson.annotations.SerializedName;

public class LoginNewResponse {
    @SerializedName("status")
    private boolean status;

    @SerializedName("error_msg")
    private String error_msg;

    @SerializedName("data")
    private LoginNewModel data;

    public boolean isStatus() {
        return status;
    }

    public String getError_msg() {
        return error_msg;
    }

    public LoginNewModel getData() {
        return data;
    }
}
