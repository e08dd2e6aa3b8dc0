/*
 * Gson model for a login reply holding a user ID, a staff name and compantID.
 */
package com.calvevia.payrolluser.API.Model;

import com.google.gson.annotations.SerializedName;

public class LoginModel {
    @SerializedName("userID")
    private String userID;

    /**
     * The JSON key must be compantID exactly as spelled; any other spelling in the reply leaves
     * this field null.
     */
    @SerializedName("compantID")
    private String compantID;

    @SerializedName("staffName")
    private String staffName;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getCompantID() {
        return compantID;
    }

    public void setCompantID(String compantID) {
        this.compantID = compantID;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }
}
