/*
 * Holds three loan totals and a list of loan entries, all filled by Gson from one JSON object.
 * Gson builds the ArrayList and one LoanListModel per array element. The totals are stored as sent
 * and are not computed from loanList, so nothing here keeps them consistent.
 */
package com.calvevia.payrolluser.API.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LoanMainListModel {
    /**
     * Stored as text; an amount 1500.50 arrives as "1500.50", so parse before adding.
     */
    @SerializedName("totalLoan")
    private String totalLoan;

    @SerializedName("totalLoanPaid")
    private String totalLoanPaid;

    @SerializedName("totalLoanBal")
    private String totalLoanBal;

    /**
     * If the key is absent this stays null rather than an empty list, so check for null before
     * iterating.
     */
    @SerializedName("loanList")
    private ArrayList<LoanListModel> loanList;

    public String getTotalLoan() {
        return totalLoan;
    }

    public void setTotalLoan(String totalLoan) {
        this.totalLoan = totalLoan;
    }

    public String getTotalLoanPaid() {
        return totalLoanPaid;
    }

    public void setTotalLoanPaid(String totalLoanPaid) {
        this.totalLoanPaid = totalLoanPaid;
    }

    public String getTotalLoanBal() {
        return totalLoanBal;
    }

    public void setTotalLoanBal(String totalLoanBal) {
        this.totalLoanBal = totalLoanBal;
    }

    public ArrayList<LoanListModel> getLoanList() {
        return loanList;
    }

    public void setLoanList(ArrayList<LoanListModel> loanList) {
        this.loanList = loanList;
    }
}
