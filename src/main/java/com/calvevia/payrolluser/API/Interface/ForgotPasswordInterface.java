/*
 * Calls staff/forgotpassword with a single GET, identifying the user only by mobile number.
 */
package com.calvevia.payrolluser.API.Interface;

import com.calvevia.payrolluser.API.Response.ForgotPasswordResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ForgotPasswordInterface {

    @GET("staff/forgotpassword")
    Call<ForgotPasswordResponse> callForgotPassWordAPI(
            @Query("mobno") String mobno);
}
