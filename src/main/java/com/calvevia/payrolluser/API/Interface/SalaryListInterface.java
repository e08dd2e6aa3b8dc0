/*
 * Declares two salary list reads that share SalaryListResponse. One is under the attendance path,
 * keyed by user ID, with month and year strings and many ID filters. The other is a payslip list
 * under the salary path, tied to the staff session.
 */
package com.calvevia.payrolluser.API.Interface;

import com.calvevia.payrolluser.API.Response.SalaryListResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SalaryListInterface {
    /**
     * Carries branchID and branchIDStr as separate query keys; each is sent when it is non-null,
     * and Retrofit leaves out any null one.
     */
    @GET("attendance/getSalaryListVer1")
    Call<SalaryListResponse> CallSalaryList(@Query("userIdStr") String userIdStr,
                                            @Query("staffIDStr") String staffIDStr,
                                            @Query("mnthStr") String mnthStr,
                                            @Query("yearStr") String yearStr,
                                            @Query("branchID") String branchID,
                                            @Query("departmentIdStr") String departmentIdStr,
                                            @Query("branchIDStr") String branchIDStr,
                                            @Query("designationIDStr") String designationIDStr,
                                            @Query("salaryTypeIDStr") String salaryTypeIDStr);

    /**
     * Uses the same kinds of filters under plain names, with month and year as strings and the
     * session ID in place of the user ID.
     */
    @GET("salary/getPayslipList")
    Call<SalaryListResponse> callSalaryListAPI(@Query("staffID") String staffID,
                                               @Query("branchID") String branchID,
                                               @Query("departmentID") String departmentID,
                                               @Query("designationID") String designationID,
                                               @Query("month") String month,
                                               @Query("year") String year,
                                               @Query("staffSessionID") String staffSessionID);
}
