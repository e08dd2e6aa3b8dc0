/*
 * Sends one location sample to tracking/addTrackingData using a GET. It carries coordinates,
 * location text, landmark, pincode and battery level, all as query strings tied to the staff
 * session.
 */
package com.calvevia.payrolluser.API.Interface;

import com.calvevia.payrolluser.API.Response.EmployeeTrackingResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface EmployeeTrackingInterface {

    /**
     * Retrofit URL-encodes the free-text location and landmark values into the query.
     */
    @GET("tracking/addTrackingData")
    Call<EmployeeTrackingResponse> callEmployeeTracking(
            @Query("staffIDStr") String staffIDStr,
            @Query("latitude") String latitude,
            @Query("longitude") String longitude,
            @Query("location") String location,
            @Query("landmark") String landmark,
            @Query("pincode") String pincode,
            @Query("batteryLevel") String batteryLevel,
            @Query("staffSessionID") String staffSessionID);
}
