/*
 * Gson model for a single repayment inside a LoanScheduleList paidList. It holds the repaid amount
 * and date as strings, exactly as the JSON gives them.
 */
package com.calvevia.payrolluser.API.Model;

import com.google.gson.annotations.SerializedName;

public class LoanPaymentModel {
    @SerializedName("repaidAmt")
    private String repaidAmt;

    @SerializedName("repaidDt")
    private String repaidDt;

    public String getRepaidAmt() {
        return repaidAmt;
    }

    public void setRepaidAmt(String repaidAmt) {
        this.repaidAmt = repaidAmt;
    }

    public String getRepaidDt() {
        return repaidDt;
    }

    public void setRepaidDt(String repaidDt) {
        this.repaidDt = repaidDt;
    }
}
