/*
 * Collects one salary record: bank details, gross credit and debit, net pay, and three nested
 * lists that Gson fills with allowance, deduction and day-count items. Each nested element is
 * built from the matching JSON array entry, in array order. Totals are stored as sent and are
 * never summed from the lists here.
 */
package com.calvevia.payrolluser.API.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SalaryListModel {
    @SerializedName("bank")
    private String bank;

    @SerializedName("bankbranch")
    private String bankbranch;

    /**
     * Account and IFSC values stay strings, which also keeps any leading zeros.
     */
    @SerializedName("accno")
    private String accno;

    @SerializedName("ifsc")
    private String ifsc;

    /**
     * grosscr and grossdr are not recomputed from the allowances and deductions lists.
     */
    @SerializedName("grosscr")
    private String grosscr;

    @SerializedName("grossdr")
    private String grossdr;

    /**
     * Taken as sent, not calculated as grosscr minus grossdr; for example "30000" and "2500" could
     * sit beside any netpay string.
     */
    @SerializedName("netpay")
    private String netpay;

    /**
     * If a key is absent its list stays null, not empty, so each list needs a null check before
     * use.
     */
    @SerializedName("allowances")
    private ArrayList<SalaryAllowanceListModel> allowances;

    @SerializedName("deductions")
    private ArrayList<SalaryDeductionListModel> deductions;

    /**
     * Each element carries a name and a days string, as mapped in LeaveDaysCountModel.
     */
    @SerializedName("daysCount")
    private ArrayList<LeaveDaysCountModel> daysCount;

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getBankbranch() {
        return bankbranch;
    }

    public void setBankbranch(String bankbranch) {
        this.bankbranch = bankbranch;
    }

    public String getAccno() {
        return accno;
    }

    public void setAccno(String accno) {
        this.accno = accno;
    }

    public String getIfsc() {
        return ifsc;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public String getGrosscr() {
        return grosscr;
    }

    public void setGrosscr(String grosscr) {
        this.grosscr = grosscr;
    }

    public String getGrossdr() {
        return grossdr;
    }

    public void setGrossdr(String grossdr) {
        this.grossdr = grossdr;
    }

    public String getNetpay() {
        return netpay;
    }

    public void setNetpay(String netpay) {
        this.netpay = netpay;
    }

    public ArrayList<SalaryAllowanceListModel> getAllowances() {
        return allowances;
    }

    public void setAllowances(ArrayList<SalaryAllowanceListModel> allowances) {
        this.allowances = allowances;
    }

    public ArrayList<SalaryDeductionListModel> getDeductions() {
        return deductions;
    }

    public void setDeductions(ArrayList<SalaryDeductionListModel> deductions) {
        this.deductions = deductions;
    }

    public ArrayList<LeaveDaysCountModel> getDaysCount() {
        return daysCount;
    }

    public void setDaysCount(ArrayList<LeaveDaysCountModel> daysCount) {
        this.daysCount = daysCount;
    }
}
