/*
 * Holds one row with in and out times, duration, hourly amount, total amount and status, all as
 * strings mapped by Gson. None of these is recalculated from the others here.
 */
package com.calvevia.payrolluser.API.Model;

import com.google.gson.annotations.SerializedName;

public class OTListModel {
    @SerializedName("refdt")
    private String refdt;

    @SerializedName("intime")
    private String intime;

    @SerializedName("outtime")
    private String outtime;

    /**
     * Stored as the server's text; this class does not derive it from intime and outtime.
     */
    @SerializedName("duration")
    private String duration;

    @SerializedName("perhramt")
    private String perhramt;

    /**
     * Not computed as perhramt times duration; both arrive independently, so any check that they
     * agree must parse them first.
     */
    @SerializedName("amt")
    private String amt;

    /**
     * Free text; missing keys leave it null.
     */
    @SerializedName("status")
    private String status;

    public String getRefdt() {
        return refdt;
    }

    public void setRefdt(String refdt) {
        this.refdt = refdt;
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

    public String getPerhramt() {
        return perhramt;
    }

    public void setPerhramt(String perhramt) {
        this.perhramt = perhramt;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
