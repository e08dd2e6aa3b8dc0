/*
 * Lists staff memos with one GET to staff/getStaffMemoList, filtered by staff, branch, department
 * and date range and tied to the staff session ID.
 */
package com.calvevia.payrolluser.API.Interface;

import com.calvevia.payrolluser.API.Response.MemoListResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MemoListInterface {
    @GET("staff/getStaffMemoList")
    Call<MemoListResponse> CallMemoList(
            @Query("staffID") String staffID,
            @Query("branchID") String branchID,
            @Query("departmentID") String departmentID,
            @Query("dateFrom") String dateFrom,
            @Query("dateTill") String dateTill,
            @Query("staffSessionID") String staffSessionID);
}
