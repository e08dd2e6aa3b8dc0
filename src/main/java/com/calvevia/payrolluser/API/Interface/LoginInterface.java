/*
 * Handles sign-in and sign-out. The two overloaded CallLoginAPI methods hit different endpoints
 * and return different response types, and CallLogoutAPI ends a staff session.
 */
package com.calvevia.payrolluser.API.Interface;

import com.calvevia.payrolluser.API.Response.LoginNewResponse;
import com.calvevia.payrolluser.API.Response.LoginResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface LoginInterface {

    /**
     * Three-argument overload; the credentials go in the query string.
     */
    @GET("employeetracking/LoginAction")
    Call<LoginResponse> CallLoginAPI(@Query("mob") String mob,
                                     @Query("password") String password,
                                     @Query("imeiNo") String imeiNo);

    /**
     * Five-argument overload; its first parameter is named mob in Java but is sent under the
     * username query key, together with device details.
     */
    @GET("staff/login")
    Call<LoginNewResponse> CallLoginAPI(@Query("username") String mob,
                                        @Query("password") String password,
                                        @Query("deviceID") String deviceID,
                                        @Query("deviceName") String deviceName,
                                        @Query("deviceToken") String deviceToken);

    @GET("staff/logout")
    Call<LoginNewResponse> CallLogoutAPI(@Query("staffSessionID") String staffSessionID);
}
