/*
 * Lists loan requests and adds new ones through two GETs under the salary path, each tied to the
 * staff session ID.
 */
package com.calvevia.payrolluser.API.Interface;

import com.calvevia.payrolluser.API.Response.AddLoanRequestResponse;
import com.calvevia.payrolluser.API.Response.LoanRequestListResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface LoanRequestListInterface {
    @GET("salary/getLoanRequestList")
    Call<LoanRequestListResponse> callLoanRequestListAPI(
            @Query("branchID") String branchID,
            @Query("departmentID") String departmentID,
            @Query("statusID") String statusID,
            @Query("dateFrom") String dateFrom,
            @Query("dateTill") String dateTill,
            @Query("staffSessionID") String staffSessionID);

    /**
     * The amount, request date and remarks all travel in the query string, so the remarks text is
     * URL-encoded and the numbers arrive as the caller formatted them.
     */
    @GET("salary/addLoanRequest")
    Call<AddLoanRequestResponse> callAddLoanRequestAPI(
            @Query("requestID") String requestID,
            @Query("amt") String amt,
            @Query("reqDt") String reqDt,
            @Query("remarks") String remarks,
            @Query("staffSessionID") String staffSessionID);
}
