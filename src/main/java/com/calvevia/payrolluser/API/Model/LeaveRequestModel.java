/*
 * Carries the fields of a leave entry as strings, under the JSON keys given in @SerializedName.
 * Gson uses the same keys in both directions. If an instance is sent as a request body through the
 * Gson converter that APIClient installs, each annotation value becomes the outgoing key, and
 * fields left null are omitted, since a default Gson does not write nulls.
 */
package com.calvevia.payrolluser.API.Model;

import com.google.gson.annotations.SerializedName;

public class LeaveRequestModel {
    @SerializedName("refdt")
    private String refdt;

    @SerializedName("leaveType")
    private String leaveType;

    /**
     * dateFrom and dateTill are never compared here, so their order and format are up to whoever
     * sets them.
     */
    @SerializedName("dateFrom")
    private String dateFrom;

    @SerializedName("dateTill")
    private String dateTill;

    /**
     * mfrom, efrom, mtill and etill are four independent strings, and nothing here links them to
     * the date range.
     */
    @SerializedName("mfrom")
    private String mfrom;

    @SerializedName("efrom")
    private String efrom;

    @SerializedName("mtill")
    private String mtill;

    @SerializedName("etill")
    private String etill;

    /**
     * Unset fields are simply missing from the serialized body, not sent as empty strings.
     */
    @SerializedName("reason")
    private String reason;

    public String getRefdt() {
        return refdt;
    }

    public void setRefdt(String refdt) {
        this.refdt = refdt;
    }

    public String getLeaveType() {
        return leaveType;
    }

    public void setLeaveType(String leaveType) {
        this.leaveType = leaveType;
    }

    public String getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }

    public String getDateTill() {
        return dateTill;
    }

    public void setDateTill(String dateTill) {
        this.dateTill = dateTill;
    }

    public String getMfrom() {
        return mfrom;
    }

    public void setMfrom(String mfrom) {
        this.mfrom = mfrom;
    }

    public String getEfrom() {
        return efrom;
    }

    public void setEfrom(String efrom) {
        this.efrom = efrom;
    }

    public String getMtill() {
        return mtill;
    }

    public void setMtill(String mtill) {
        this.mtill = mtill;
    }

    public String getEtill() {
        return etill;
    }

    public void setEtill(String etill) {
        this.etill = etill;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
