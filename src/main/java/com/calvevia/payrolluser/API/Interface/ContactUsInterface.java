/*
 * Fetches contact details through one GET to payroll/getContactUs, passing only the user ID as a
 * query parameter.
 */
package com.calvevia.payrolluser.API.Interface;

import com.calvevia.payrolluser.API.Response.ContactResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ContactUsInterface {

    @GET("payroll/getContactUs")
    Call<ContactResponse> callContactUs(@Query("userIdStr") String userIdStr);
}
