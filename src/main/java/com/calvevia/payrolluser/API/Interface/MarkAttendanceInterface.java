/*
 * Sends attendance location samples to two employeetracking endpoints, both answered with
 * EmployeeTrackingResponse. The older call identifies the user and the staff member separately and
 * carries battery life. The newer one uses staffIDStr and adds location text, landmark and
 * pincode. Each request is a GET with every value as a query string, including the log time, which
 * the caller formats.
 */
package com.calvevia.payrolluser.API.Interface;

import com.calvevia.payrolluser.API.Response.EmployeeTrackingResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MarkAttendanceInterface {

    @GET("employeetracking/EmployeeTracking")
    Call<EmployeeTrackingResponse> callEmployeeTracking(@Query("userIdStr") String userIdStr,
                                                        @Query("staffID") String staffID,
                                                        @Query("latitude") String latitude,
                                                        @Query("longitude") String longitude,
                                                        @Query("logDt") String logDt,
                                                        @Query("batteryLife") String batteryLife);

    /**
     * The parameter order differs from EmployeeTrackingInterface.callEmployeeTracking despite the
     * similar fields, and this call sends no session ID.
     */
    @GET("employeetracking/EmployeeAppTracking")
    Call<EmployeeTrackingResponse> callEmployeeTrackingNew(@Query("staffIDStr") String staffIDStr,
                                                           @Query("latitude") String latitude,
                                                           @Query("longitude") String longitude,
                                                           @Query("logDt") String logDt,
                                                           @Query("location") String location,
                                                           @Query("landmark") String landmark,
                                                           @Query("pincode") String pincode,
                                                           @Query("batteryLevel") String batteryLevel);
}
