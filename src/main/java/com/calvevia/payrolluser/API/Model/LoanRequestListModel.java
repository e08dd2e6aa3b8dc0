/*
 * Maps one loan request row: request date, amount, remarks, status and three running totals. Every
 * value is a String taken as the JSON sends it, and Gson leaves a field null when its key is
 * missing. No field here is computed from another.
 */
package com.calvevia.payrolluser.API.Model;

import com.google.gson.annotations.SerializedName;

public class LoanRequestListModel {
    @SerializedName("reqdt")
    private String reqdt;

    /**
     * A numeric JSON amount 5000 becomes "5000"; parse it before any comparison or sum.
     */
    @SerializedName("amt")
    private String amt;

    @SerializedName("remarks")
    private String remarks;

    /**
     * Status is free text here, and no set of allowed values is enforced.
     */
    @SerializedName("status")
    private String status;

    @SerializedName("totalLoanAmt")
    private String totalLoanAmt;

    @SerializedName("totalRepaidAmt")
    private String totalRepaidAmt;

    /**
     * Taken as sent, not derived as totalLoanAmt minus totalRepaidAmt, so the two can disagree.
     */
    @SerializedName("totalBal")
    private String totalBal;

    public String getReqdt() {
        return reqdt;
    }

    public void setReqdt(String reqdt) {
        this.reqdt = reqdt;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTotalLoanAmt() {
        return totalLoanAmt;
    }

    public void setTotalLoanAmt(String totalLoanAmt) {
        this.totalLoanAmt = totalLoanAmt;
    }

    public String getTotalRepaidAmt() {
        return totalRepaidAmt;
    }

    public void setTotalRepaidAmt(String totalRepaidAmt) {
        this.totalRepaidAmt = totalRepaidAmt;
    }

    public String getTotalBal() {
        return totalBal;
    }

    public void setTotalBal(String totalBal) {
        this.totalBal = totalBal;
    }
}
