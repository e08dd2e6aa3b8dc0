package com.calvevia.payrolluser.Common;

public class AppConstant {

    public static final String[] SALARY_STATUS = {"All", "Paid", "Unpaid"};
}
