/*
 * Fetches a master list selected by typeID; isHead is a primitive boolean, so it is always sent,
 * as true or false.
 */
package com.calvevia.payrolluser.API.Interface;

import com.calvevia.payrolluser.API.Response.LeaveTypeListResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface LeaveTypeListInterface {

    @GET("master/getList")
    Call<LeaveTypeListResponse> callLeaveTypeListAPI(
            @Query("typeID") String typeID,
            @Query("isHead") boolean isHead,
            @Query("staffSessionID") String staffSessionID);
}
