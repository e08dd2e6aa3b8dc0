/*
 * Gson model for a login reply holding a session ID and two lists, company and staff, of
 * CompanyDetailsModel and StaffDetailsModel entries.
 */
package com.calvevia.payrolluser.API.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LoginNewModel {
    @SerializedName("sessionID")
    private String sessionID;

    /**
     * Both are lists, so a single company or staff record arrives as a one-element list. Each is
     * null if its key is missing from the JSON.
     */
    @SerializedName("company")
    private ArrayList<CompanyDetailsModel> company;

    @SerializedName("staff")
    private ArrayList<StaffDetailsModel> staff;

    public ArrayList<StaffDetailsModel> getStaff() {
        return staff;
    }

    public void setStaff(ArrayList<StaffDetailsModel> staff) {
        this.staff = staff;
    }

    public ArrayList<CompanyDetailsModel> getCompany() {
        return company;
    }

    public void setCompany(ArrayList<CompanyDetailsModel> company) {
        this.company = company;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }
}
