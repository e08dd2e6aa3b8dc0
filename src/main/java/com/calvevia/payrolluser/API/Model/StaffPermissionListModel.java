/*
 * Holds one permission row with a date, type, in and out times, duration and status, all as
 * strings mapped by Gson. Missing keys leave fields null.
 */
package com.calvevia.payrolluser.API.Model;

import com.google.gson.annotations.SerializedName;

public class StaffPermissionListModel {
    @SerializedName("refdt")
    private String refdt;

    @SerializedName("permissionType")
    private String permissionType;

    /**
     * Times are unparsed text.
     */
    @SerializedName("intime")
    private String intime;

    @SerializedName("outtime")
    private String outtime;

    /**
     * Taken as sent, not computed from intime and outtime.
     */
    @SerializedName("duration")
    private String duration;

    /**
     * Free text; no allowed values are checked.
     */
    @SerializedName("status")
    private String status;

    public String getRefdt() {
        return refdt;
    }

    public void setRefdt(String refdt) {
        this.refdt = refdt;
    }

    public String getPermissionType() {
        return permissionType;
    }

    public void setPermissionType(String permissionType) {
        this.permissionType = permissionType;
    }

    public String getIntime() {
        return intime;
    }

    public void setIntime(String intime) {
        this.intime = intime;
    }

    public String getOuttime() {
        return outtime;
    }

    public void setOuttime(String outtime) {
        this.outtime = outtime;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
