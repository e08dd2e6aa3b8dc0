/*
 * Declares two overloads of CallGeofenceList for the same tracking/geoFenceList endpoint: one is
 * keyed by session ID, the other by user ID plus device ID. Java picks between them by the number
 * of arguments.
 */
package com.calvevia.payrolluser.API.Interface;

import com.calvevia.payrolluser.API.Response.GeofenceListResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GeofenceListInterface {
    @GET("tracking/geoFenceList")
    Call<GeofenceListResponse> CallGeofenceList(
            @Query("sessionID") String sessionID);

    @GET("tracking/geoFenceList")
    Call<GeofenceListResponse> CallGeofenceList(
            @Query("userIdStr") String userIdStr,
            @Query("deviceID") String deviceID);
}
