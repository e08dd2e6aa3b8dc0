/*
 * Asks attendance/getLeaveBalance for the leave balance of one leave type in the current staff
 * session, using a single GET.
 */
package com.calvevia.payrolluser.API.Interface;

import com.calvevia.payrolluser.API.Response.LeaveBalanceCountResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface LeaveBalanceCountInterface {

    @GET("attendance/getLeaveBalance")
    Call<LeaveBalanceCountResponse> calllLeaveBalanceCountAPI(
            @Query("leaveTypeID") String leaveTypeID,
            @Query("staffSessionID") String staffSessionID);
}
