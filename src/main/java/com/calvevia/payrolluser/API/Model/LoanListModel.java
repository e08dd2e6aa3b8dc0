/*
 * Gson model for one loan: its ID, number, date, amount, repaid, balance, installment and status
 * as strings, plus a nested scheduleList. Each LoanScheduleList entry in turn holds
 * LoanPaymentModel payments, so the three classes mirror a three-level JSON tree of loan, schedule
 * and payment.
 */
package com.calvevia.payrolluser.API.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LoanListModel {
    @SerializedName("loanID")
    private String loanID;

    @SerializedName("loanNo")
    private String loanNo;

    @SerializedName("loanDt")
    private String loanDt;

    /**
     * The amount, repaid, balance and installment figures are kept as text exactly as received.
     * Nothing here checks that loanAmt minus loanRePaid equals loanBal, and any arithmetic must
     * parse them first.
     */
    @SerializedName("loanAmt")
    private String loanAmt;

    @SerializedName("loanRePaid")
    private String loanRePaid;

    @SerializedName("loanBal")
    private String loanBal;

    @SerializedName("loanInstallment")
    private String loanInstallment;

    /**
     * status is a free string; no allowed values are listed in this class.
     */
    @SerializedName("status")
    private String status;

    /**
     * If the JSON lacks scheduleList, this is null rather than empty.
     */
    @SerializedName("scheduleList")
    private ArrayList<LoanScheduleList> scheduleList;

    public String getLoanID() {
        return loanID;
    }

    public void setLoanID(String loanID) {
        this.loanID = loanID;
    }

    public String getLoanNo() {
        return loanNo;
    }

    public void setLoanNo(String loanNo) {
        this.loanNo = loanNo;
    }

    public String getLoanDt() {
        return loanDt;
    }

    public void setLoanDt(String loanDt) {
        this.loanDt = loanDt;
    }

    public String getLoanAmt() {
        return loanAmt;
    }

    public void setLoanAmt(String loanAmt) {
        this.loanAmt = loanAmt;
    }

    public String getLoanRePaid() {
        return loanRePaid;
    }

    public void setLoanRePaid(String loanRePaid) {
        this.loanRePaid = loanRePaid;
    }

    public String getLoanBal() {
        return loanBal;
    }

    public void setLoanBal(String loanBal) {
        this.loanBal = loanBal;
    }

    public String getLoanInstallment() {
        return loanInstallment;
    }

    public void setLoanInstallment(String loanInstallment) {
        this.loanInstallment = loanInstallment;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<LoanScheduleList> getScheduleList() {
        return scheduleList;
    }

    public void setScheduleList(ArrayList<LoanScheduleList> scheduleList) {
        this.scheduleList = scheduleList;
    }
}
