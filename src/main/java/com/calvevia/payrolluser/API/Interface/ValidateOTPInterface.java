/*
 * Builds a GET to staff/register that sends mobile, otp, pwd and typeID as query parameters and
 * parses the reply into ValidateOTPResponse.
 */
package com.calvevia.payrolluser.API.Interface;

import com.calvevia.payrolluser.API.Response.ValidateOTPResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ValidateOTPInterface {
    @GET("staff/register")
    Call<ValidateOTPResponse> CallOTPValidateAPI(@Query("mobile") String mobile,
                                                 @Query("otp") String otp,
                                                 @Query("pwd") String pwd,
                                                 @Query("typeID") String typeID);
}
