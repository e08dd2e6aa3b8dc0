/*
 * Fetches today's punch data for one user. The query key is userIDStr with a capital ID, unlike
 * userIdStr in the other interfaces.
 */
package com.calvevia.payrolluser.API.Interface;

import com.calvevia.payrolluser.API.Response.TodayPunchResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TodayPunchInterface {
    @GET("employeetracking/getTodayPunch")
    Call<TodayPunchResponse> CallTodayPunchAPI(@Query("userIDStr") String userIDStr);
}
