/*
 * Maps one attendance row with a date, in and out times and two session values, all stored as
 * strings exactly as the JSON sends them. Gson leaves a field null when its key is absent.
 */
package com.calvevia.payrolluser.API.Model;

import com.google.gson.annotations.SerializedName;

public class StaffAttendanceListModel {
    @SerializedName("refdt")
    private String refdt;

    /**
     * Times are not parsed here, so any comparison between intime and outtime needs parsing first.
     */
    @SerializedName("intime")
    private String intime;

    @SerializedName("outtime")
    private String outtime;

    /**
     * session1 and session2 are unrelated strings here, and neither is derived from the times.
     */
    @SerializedName("session1")
    private String session1;

    @SerializedName("session2")
    private String session2;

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

    public String getSession1() {
        return session1;
    }

    public void setSession1(String session1) {
        this.session1 = session1;
    }

    public String getSession2() {
        return session2;
    }

    public void setSession2(String session2) {
        this.session2 = session2;
    }
}
