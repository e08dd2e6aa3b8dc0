/*
 * Gson model that pairs an allowance name and amount with a deduction name and amount in one row,
 * plus an actualAmt, all as public strings.
 */
package com.calvevia.payrolluser.API.Model;

import com.google.gson.annotations.SerializedName;

public class SalaryAllowanceDeductionListModel {
    /**
     * One object holds both an allowance and a deduction, so a row may fill only one pair and
     * leave the other keys null.
     */
    @SerializedName("allowanceName")
    public String allowanceName;

    @SerializedName("allowanceAmt")
    public String allowanceAmt;

    @SerializedName("deductionName")
    public String deductionName;


    @SerializedName("deductionAmt")
    public String deductionAmt;

    /**
     * actualAmt arrives as text; this class computes no relation between it and allowanceAmt or
     * deductionAmt.
     */
    @SerializedName("actualAmt")
    public String actualAmt;

    public String getAllowanceName() {
        return allowanceName;
    }

    public void setAllowanceName(String allowanceName) {
        this.allowanceName = allowanceName;
    }

    public String getAllowanceAmt() {
        return allowanceAmt;
    }

    public void setAllowanceAmt(String allowanceAmt) {
        this.allowanceAmt = allowanceAmt;
    }

    public String getDeductionName() {
        return deductionName;
    }

    public void setDeductionName(String deductionName) {
        this.deductionName = deductionName;
    }

    public String getDeductionAmt() {
        return deductionAmt;
    }

    public void setDeductionAmt(String deductionAmt) {
        this.deductionAmt = deductionAmt;
    }

    public String getActualAmt() {
        return actualAmt;
    }

    public void setActualAmt(String actualAmt) {
        this.actualAmt = actualAmt;
    }
}
