/*
 * Fetches defaults for adding a biolog entry with one GET to attendance/addBiologDefaults, keyed
 * only by the staff session ID.
 */
package com.calvevia.payrolluser.API.Interface;

import com.calvevia.payrolluser.API.Response.BiologDefaultsResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BiologDefaultsInterface {
    @GET("attendance/addBiologDefaults")
    Call<BiologDefaultsResponse> CallBiologDefaultAPI(
            @Query("staffSessionID") String staffSessionID);
}
