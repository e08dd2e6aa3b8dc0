/*
 * Calls staff/register with a mobile number and a typeID as query strings, and returns a
 * GenerateOTPResponse.
 */
package com.calvevia.payrolluser.API.Interface;

import com.calvevia.payrolluser.API.Response.GenerateOTPResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GenerateOTPInterface {

    @GET("staff/register")
    Call<GenerateOTPResponse> CallGenerateAPI(
            @Query("mobile") String mobile,
            @Query("typeID") String typeID);
}
