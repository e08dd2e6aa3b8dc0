/*
 * Sends a latitude and longitude pair and the staff session ID to tracking/isReachedGeofence as
 * query strings, so the server can judge the position against geofences.
 */
package com.calvevia.payrolluser.API.Interface;

import com.calvevia.payrolluser.API.Response.GeofenceCheckingResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GeofenceCheckingInterface {

    @GET("tracking/isReachedGeofence")
    Call<GeofenceCheckingResponse> CallGeofenceCheckingAPI(
            @Query("latitude") String latitude,
            @Query("longitude") String longitude,
            @Query("staffSessionID") String staffSessionID);
}
