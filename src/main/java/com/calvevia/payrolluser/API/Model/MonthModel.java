/*
 * Plain holder for a month ID and name. Unlike the other models it has no @SerializedName
 * annotations, and it can be built with the no-argument constructor and setters.
 */
package com.calvevia.payrolluser.API.Model;

public class MonthModel {
    private String MonthId;
    private String MonthName;

    public MonthModel(){ }

    public String getMonthId() {
        return MonthId;
    }

    public void setMonthId(String monthId) {
        MonthId = monthId;
    }

    public String getMonthName() {
        return MonthName;
    }

    public void setMonthName(String monthName) {
        MonthName = monthName;
    }
}
