/*
 * Carries one expense row as three strings, date, expense and amt, which Gson fills from the JSON
 * keys of the same names; ViewExpenseResponse holds a list of these rows, and amt stays text until
 * a caller parses it.
 */
package com.calvevia.payrolluser.API.Model;

import com.google.gson.annotations.SerializedName;

public class ViewExpenseModel {
    @SerializedName("date")
    private String date;

    @SerializedName("expense")
    private String expense;

    @SerializedName("amt")
    private String amt;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getExpense() {
        return expense;
    }

    public void setExpense(String expense) {
        this.expense = expense;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }
}
