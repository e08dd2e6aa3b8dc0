/*
 * Retrieves the company logo with one GET to payroll/getCompanyLogo, keyed by the user ID query
 * string.
 */
package com.calvevia.payrolluser.API.Interface;

import com.calvevia.payrolluser.API.Response.LogoResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CompanyLogoInterface {

    @GET("payroll/getCompanyLogo")
    Call<LogoResponse> CallCompanyLogo(@Query("userIdStr") String userIdStr);
}
