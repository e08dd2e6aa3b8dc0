/*
 * Provides two loan list reads that share the LoanListResponse type but hit different endpoints.
 * One is under attendance, keyed by user ID, with a reference-number filter; the other is under
 * salary and keyed by staff session.
 */
package com.calvevia.payrolluser.API.Interface;

import com.calvevia.payrolluser.API.Response.LoanListResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface LoanInterface {

    /**
     * All eight filters, IDs included, are strings, and Retrofit leaves any null one out of the
     * URL.
     */
    @GET("attendance/getLoanListVer1")
    Call<LoanListResponse> CallLoanList(@Query("userIdStr") String userIdStr,
                                        @Query("dateFrom") String dateFrom,
                                        @Query("dateTill") String dateTill,
                                        @Query("departmentID") String departmentID,
                                        @Query("branchID") String branchID,
                                        @Query("staffID") String staffID,
                                        @Query("refnoLike") String refnoLike,
                                        @Query("statusID") String statusID);

    /**
     * The parameter order differs from CallLoanList, so callers must match arguments by name, not
     * by position.
     */
    @GET("salary/getLoanPaymentList")
    Call<LoanListResponse> callLoanListAPI(
            @Query("staffID") String staffID,
            @Query("branchID") String branchID,
            @Query("departmentID") String departmentID,
            @Query("statusID") String statusID,
            @Query("dateFrom") String dateFrom,
            @Query("dateTill") String dateTill,
            @Query("staffSessionID") String staffSessionID);
}
