/*
 * Covers leave requests: adding one and listing the register of requests, both as GET calls with
 * every input in the query string. Adding takes the date range, the from and till sessions, the
 * leave type and a reason. Listing filters by staff, branch, department, dates, leave type and
 * status.
 */
package com.calvevia.payrolluser.API.Interface;

import com.calvevia.payrolluser.API.Response.AddLeaveRequestResponse;
import com.calvevia.payrolluser.API.Response.LeaveRequestListResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface LeaveRequestInterface {

    /**
     * The reason text is URL-encoded into the query, and leaveRequestID is passed through as
     * given.
     */
    @GET("attendance/addLeaveRequest")
    Call<AddLeaveRequestResponse> callAddLeaveRequestAPI(
            @Query("leaveRequestID") String leaveRequestID,
            @Query("staffID") String staffID,
            @Query("refDt") String refDt,
            @Query("fromDt") String fromDt,
            @Query("tillDt") String tillDt,
            @Query("fromSession") String fromSession,
            @Query("tillSession") String tillSession,
            @Query("leaveTypeID") String leaveTypeID,
            @Query("reason") String reason,
            @Query("staffSessionID") String staffSessionID);

    @GET("attendance/getLeaveRequestRegisterList")
    Call<LeaveRequestListResponse> callLeaveRequestListAPI(
            @Query("staffID") String staffID,
            @Query("branchID") String branchID,
            @Query("departmentID") String departmentID,
            @Query("dateFrom") String dateFrom,
            @Query("dateTill") String dateTill,
            @Query("leaveTypeID") String leaveTypeID,
            @Query("statusID") String statusID,
            @Query("staffSessionID") String staffSessionID);
}
